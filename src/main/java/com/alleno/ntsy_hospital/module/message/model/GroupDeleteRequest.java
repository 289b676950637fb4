/*
 * Holds a group id with a single user id, a list of user ids, or both. Nothing checks which of
 * these is filled, and each setter returns this for chaining.
 */
package com.alleno.ntsy_hospital.module.message.model;

import java.util.List;

public class GroupDeleteRequest {
    private String group_id;
    private String user_id;
    private List<String> user_ids;

    public String getGroup_id() {
        return group_id;
    }

    public GroupDeleteRequest setGroup_id(String group_id) {
        this.group_id = group_id;
        return this;
    }

    public List<String> getUser_ids() {
        return user_ids;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public GroupDeleteRequest setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
        return this;
    }

    public String getUser_id() {
        return user_id;
    }

    public GroupDeleteRequest setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }
}
