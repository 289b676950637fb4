/*
 * Holds one process-wide token in a static field, which stays null until setToken is called.
 */
package com.alleno.txutils.session;

public class SessionStore {

    private static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SessionStore.token = token;
    }
}
