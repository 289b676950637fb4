// Stand-in for Umeng U-App analytics (com.umeng.analytics.MobclickAgent): the served common 9.4.4 jar fails
// bytecode verification in this host (Robolectric). Page sessions are written to the log; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
