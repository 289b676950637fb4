/*
 * Forwards global toast calls unchanged to ToastUtils, for text or a string resource id.
 */
package com.alleno.txutils.util;

/**
 * 提示（同 ToastUtils）
 */
public class TxToastUtils {

    public static void showShortGlobal(String text) {
        ToastUtils.showShortGlobal(text);
    }

    public static void showShortResourceGlobal(int resId) {
        ToastUtils.showShortResourceGlobal(resId);
    }
}
