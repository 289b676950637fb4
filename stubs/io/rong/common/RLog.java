// Stand-in for RongCloud IMLib 2.x io.rong.common.RLog: the SDK's log, written to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
