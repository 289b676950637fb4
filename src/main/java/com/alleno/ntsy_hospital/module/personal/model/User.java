/*
 * Serializable snapshot of the signed-in user kept with the session. Most fields are read-only;
 * only the name, the avatar and the current team id and title can change after it is built. detail
 * and roles use types from the network library's SessionResult, and Java serialization of this
 * class requires those types to be serializable too.
 */
package com.alleno.ntsy_hospital.module.personal.model;

import com.alleno.txutils.network.model.SessionResult;

import java.io.Serializable;
import java.util.List;

/**
 * 当前登录用户（会话里保存的 user），性别 0 女 1 男
 */
public class User implements Serializable {

    private long id;
    private String username;
    private String name;
    private String avatar;
    private int gender;
    private String phone;
    private String employee_id;
    private String dept_name;
    private String docLevel;
    private String id_card;
    /**
     * Kept as the raw int flag; nothing here turns it into a boolean.
     */
    private int is_hide;
    private SessionResult.DetailBean detail;
    private List<SessionResult.UserBean.RolesBean> roles;
    /**
     * Set-only in this class: there is no getter for currentTeamId or currentTeamTitle.
     */
    private String currentTeamId;
    private String currentTeamTitle;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public String getId_card() {
        return id_card;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public SessionResult.DetailBean getDetail() {
        return detail;
    }

    public List<SessionResult.UserBean.RolesBean> getRoles() {
        return roles;
    }

    public void setCurrentTeamId(String currentTeamId) {
        this.currentTeamId = currentTeamId;
    }

    public void setCurrentTeamTitle(String currentTeamTitle) {
        this.currentTeamTitle = currentTeamTitle;
    }
}
