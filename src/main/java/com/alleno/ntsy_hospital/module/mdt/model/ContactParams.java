/*
 * Options for picking contacts: single or multiple selection, ids already chosen, ids that may be
 * chosen, a limit and a section id.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

public class ContactParams {
    private boolean singleSelect = false;//是否单选
    private List<String> selectedUserIds;
    private List<String> enableUserIds;//可选择的用户
    /**
     * Starts at -1, not 0, when setLimit is never called.
     */
    private int limit = -1;//可选个数上限
    private String section_id;

    public List<String> getSelectedUserIds() {
        return selectedUserIds;
    }

    public ContactParams setSelectedUserIds(List<String> selectedUserIds) {
        this.selectedUserIds = selectedUserIds;
        return this;
    }

    public String getSection_id() {
        return section_id;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot end a setter chain.
     */
    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public ContactParams setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public ContactParams setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public List<String> getEnableUserIds() {
        return enableUserIds;
    }

    public ContactParams setEnableUserIds(List<String> enableUserId) {
        this.enableUserIds = enableUserId;
        return this;
    }
}
