/*
 * Reads the saved current user as the given type through SessionManager, or null when none is
 * saved.
 */
package com.alleno.txutils;

/**
 * 当前用户的读取入口（同 SessionManager）
 */
public class UserStore {

    public static <T> T fetchSysUsers(Class<T> cls) {
        return SessionManager.fetchSysUsers(cls);
    }
}
