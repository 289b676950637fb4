/*
 * Writes error-level entries to the Android log under one shared tag, either with or without the
 * exception's stack trace.
 */
package cn.org.bjca.sdk.core.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public final class Logs {

    private static final String TAG = "YWX";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
