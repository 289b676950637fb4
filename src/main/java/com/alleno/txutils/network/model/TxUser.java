/*
 * Serializable base for user data with username, name and role; SessionResult.UserBean extends it,
 * so these three fields are shared.
 */
package com.alleno.txutils.network.model;

import java.io.Serializable;

/**
 * 登录用户的公共信息
 */
public class TxUser implements Serializable {

    private String username;
    private String name;
    private String role;

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
