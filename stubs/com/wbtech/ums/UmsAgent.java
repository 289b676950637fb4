// Stand-in for Cobub UmsAgent (com.wbtech.ums.UmsAgent), the analytics agent: writes the session and the
// events to the log instead of posting them to an analytics server.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {
    private static final String TAG = "UmsAgent";
    private static long sessionStart;

    public static synchronized void onResume(Context context) {
        sessionStart = System.currentTimeMillis();
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName() + " after " + (System.currentTimeMillis() - sessionStart) + " ms");
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.d(TAG, "onEvent " + eventId + (label == null ? "" : "/" + label) + " x" + acc);
    }
}
