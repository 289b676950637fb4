/*
 * Implements the tracker contract with static UmsAgent calls.
 */
package com.alleno.txutils.util.analytics;

import android.content.Context;

import com.wbtech.ums.UmsAgent;

/**
 * @title 基于 UmsAgent 的用户行为统计
 */

public class UmsTracker implements AnalyticsTracker {

    @Override
    public void init(Context context) {
        // init is mapped to UmsAgent.onResume, so it is called where a resume happens and is
        // paired with onPause.
        UmsAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        UmsAgent.onPause(context);
    }

    @Override
    public void onEvent(Context context, String event) {
        UmsAgent.onEvent(context, event);
    }

    @Override
    public void onEvent(Context context, String event, String label) {
        // Labeled events are always sent with a fixed count of 1.
        UmsAgent.onEvent(context, event, label, 1);
    }
}
