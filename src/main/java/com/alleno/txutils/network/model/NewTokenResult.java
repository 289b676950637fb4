/*
 * Token pair returned by refreshToken; it has the same three token fields as SessionResult but no
 * user.
 */
package com.alleno.txutils.network.model;

/**
 * 刷新令牌的结果
 */
public class NewTokenResult {

    private String access_token;
    private String refresh_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
