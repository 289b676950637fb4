/*
 * Sends analytics calls through one lazily created shared instance. Each call is passed one-to-one
 * to an AnalyticsTracker, here a UmsTracker built in the constructor. Callers get the instance
 * with getInstance() and then call init, onPause and onEvent on it.
 */
package com.alleno.txutils.util.analytics;

import android.content.Context;

/**
 * @title 统计管理者类
 */

public class AnalyticsManager implements AnalyticsTracker {

    private static volatile AnalyticsManager instance;
    /**
     * The backend that receives every call; changing the object created here changes where all
     * events go.
     */
    private AnalyticsTracker tracker;

    public AnalyticsManager() {
        tracker = new UmsTracker();
    }

    public static AnalyticsManager getInstance() {
        // Double-checked locking: the volatile field lets this first check run without the lock,
        // and the second check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        tracker.init(context);
    }

    @Override
    public void onPause(Context context) {
        tracker.onPause(context);
    }

    @Override
    public void onEvent(Context context, String event) {
        tracker.onEvent(context, event);
    }

    @Override
    public void onEvent(Context context, String event, String label) {
        tracker.onEvent(context, event, label);
    }
}
