/*
 * Passes the message to ToastUtils.showShortGlobal.
 */
package com.alleno.ntsy_hospital.utils;

import com.alleno.txutils.util.ToastUtils;

/**
 * 短提示
 */
public class ToastHelper {

    public static void showShortMessage(String message) {
        ToastUtils.showShortGlobal(message);
    }
}
