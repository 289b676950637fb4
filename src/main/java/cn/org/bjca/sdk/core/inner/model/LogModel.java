/*
 * Singleton that writes errors to the Android log under the tag YWX. The first overload attaches
 * the exception's stack trace; the second joins status, message and detail with spaces.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.content.Context;
import android.util.Log;

/**
 * 错误日志
 */
public final class LogModel {

    private static final LogModel INSTANCE = new LogModel();
    private static final String TAG = "YWX";

    public static LogModel getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void logError(String status, Exception e, String detail) {
        Log.e(TAG, status + " " + detail, e);
    }

    public void logError(String status, String message, String detail) {
        Log.e(TAG, status + " " + message + " " + detail);
    }
}
