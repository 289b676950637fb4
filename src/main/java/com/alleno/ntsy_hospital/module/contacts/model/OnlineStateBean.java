/*
 * Carries a user id and an integer online status, exposed read-only through getters.
 */
package com.alleno.ntsy_hospital.module.contacts.model;

/**
 * 用户在线状态
 */
public class OnlineStateBean {
    private String user_id;
    private int online_status;

    public String getUser_id() {
        return user_id;
    }

    public int getOnline_status() {
        return online_status;
    }
}
