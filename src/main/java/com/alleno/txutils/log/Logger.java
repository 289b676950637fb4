/*
 * Thin wrappers over android.util.Log. Most log at debug level, while info, e and error log at
 * info and error level, under the shared TAG or a given tag. String.valueOf turns a null message
 * or object into the text "null".
 */
package com.alleno.txutils.log;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    /**
     * Public and non-final, so reassigning it retags every later log that uses the default tag.
     */
    public static String TAG = "txutils";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void print(Object obj) {
        Log.d(TAG, String.valueOf(obj));
    }
}
