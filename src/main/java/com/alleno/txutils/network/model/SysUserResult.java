/*
 * Read-only system account entry from getSysUsers.
 */
package com.alleno.txutils.network.model;

/**
 * 系统用户（系统消息账号）
 */
public class SysUserResult {

    private String username;
    private String nickname;
    private String avatar;
    private String rong_id;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Exposes the rong_id field under the camel-case name getRongId, unlike the other getters.
     */
    public String getRongId() {
        return rong_id;
    }
}
