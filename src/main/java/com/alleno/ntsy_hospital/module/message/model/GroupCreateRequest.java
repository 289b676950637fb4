/*
 * Pairs a group name with a list of user ids. It is built either through the two-argument
 * constructor or through the empty one followed by chained setters that return this.
 */
package com.alleno.ntsy_hospital.module.message.model;

import java.util.List;

public class GroupCreateRequest {
    private String group_name;
    private List<String> user_ids;

    public GroupCreateRequest() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list also change this
     * request.
     */
    public GroupCreateRequest(String group_name, List<String> user_ids) {
        this.group_name = group_name;
        this.user_ids = user_ids;
    }

    public String getGroup_name() {
        return group_name;
    }

    public GroupCreateRequest setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public List<String> getUser_ids() {
        return user_ids;
    }

    public GroupCreateRequest setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
        return this;
    }
}
