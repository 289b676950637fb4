/*
 * Carries the account, token and remember-me flag for a login; the fields are public, and
 * setRememberMe returns the same instance so it can be chained after a constructor.
 */
package com.alleno.ntsy_hospital.module.login.auth;

public class LoginParams {
    public String account;
    public String token;
    public boolean rememberMe;

    public LoginParams() {

    }

    public LoginParams(String token) {
        this.token = token;
    }


    public LoginParams(String account, String token, boolean rememberMe) {
        this.account = account;
        this.token = token;
        this.rememberMe = rememberMe;
    }


    public boolean isRememberMe() {
        return rememberMe;
    }

    public LoginParams setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
        return this;
    }
}
