/*
 * Writes error and info messages to the Android log, only while DbState reports debug mode on,
 * tagging each with the caller's class, method and line.
 */
package com.alleno.txutils.db.log;

import android.text.TextUtils;
import android.util.Log;

import com.alleno.txutils.db.DbState;

/**
 * 日志类
 */

public class XLog {
    public static String tag = "x_log";

    private static String buildTag() {
        // Index 2 skips buildTag and then error or info, leaving the frame of whoever called them.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        String className = stackTraceElement.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String methodName = stackTraceElement.getMethodName();
        int line = stackTraceElement.getLineNumber();
        String traceInfo = String.format("%s.%s(L:%d)", new Object[]{className, methodName, Integer.valueOf(line)});
        // With the default tag this gives "x_log:Foo.bar(L:12)"; an empty tag leaves just
        // "Foo.bar(L:12)".
        if (!TextUtils.isEmpty(tag)) {
            traceInfo = tag + ":" + traceInfo;
        }
        return traceInfo;
    }

    public XLog() {
    }

    public static void error(String msg) {
        if (!DbState.isEnabled()) {
            return;
        }
        Log.e(buildTag(), msg);
    }

    public static void info(String msg) {
        if (!DbState.isEnabled()) {
            return;
        }
        Log.i(buildTag(), msg);
    }
}
