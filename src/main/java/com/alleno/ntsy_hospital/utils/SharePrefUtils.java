/*
 * Reads and writes simple values in the private "share_data" preferences file, including a loading
 * flag and a last-login timestamp stored per user. saveLoginTime writes the current time under the
 * session user's username, or under a fixed key when no user is logged in. getSavedUserString
 * reads the value back from the same key.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.txutils.SessionManager;

/**
 * 功能描述: SharedPreferences工具类
 */

public class SharePrefUtils {
    /**
     * Stores the flag in the "share_data" file that isLoading, getString and putString also use;
     * a null context is ignored.
     */
    public static void setLoading(Context context, boolean isLoading) {
        if (context == null) {
            return;
        }

        context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putBoolean("is_loading", isLoading).apply();
    }

    public static boolean isLoading(Context context) {
        // A value that was never set reads as false.
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean("is_loading", false);
    }

    public static String getSavedUserString(Context context) {
        if (context == null) {
            return "";
        }

        User user = SessionManager.fetchSysUsers(User.class);
        if (user == null) {
            return getString(context, "dk98jkds");
        } else {
            return getString(context, user.getUsername());
        }
    }

    public static void saveLoginTime(Context context) {
        if (context == null) {
            return;
        }

        String date = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
        User user = SessionManager.fetchSysUsers(User.class);
        if (user == null) {
            putString(context, "dk98jkds", date);
        } else {
            putString(context, user.getUsername(), date);
        }
    }

    public static String getString(Context context, String key) {
        // Empty or null keys throw IllegalArgumentException, and a missing value reads as an empty
        // string. An empty username from the session therefore throws in both login-time methods.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }

        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException();
        }

        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate getString sees the new value.
        context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
