/*
 * Contract for an analytics backend: a start call and a pause call, each taking a Context, and
 * events sent with or without a label.
 */
package com.alleno.txutils.util.analytics;

import android.content.Context;

/**
 * @title 系统统计接口
 *
 * @describe 定义需要使用的系统统计接口, 需要引入新的统计系统时, 可直接实现此接口
 */

public interface AnalyticsTracker {

    void init(Context context);

    void onPause(Context context);

    void onEvent(Context context, String event);

    void onEvent(Context context, String event, String label);

}
