/*
 * Forwards toast calls unchanged to ToastUtils, one for text shown globally and one for a string
 * resource through a context.
 */
package com.alleno.txutils.util;

import android.content.Context;

/**
 * 提示（同 ToastUtils）
 */
public class ToastHelper {

    public static void showShortGlobal(String text) {
        ToastUtils.showShortGlobal(text);
    }

    public static void showShortResource(Context context, int resId) {
        ToastUtils.showShortResource(context, resId);
    }
}
