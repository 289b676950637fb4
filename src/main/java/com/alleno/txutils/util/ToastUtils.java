/*
 * Shows toasts behind a global on/off switch; the Global variants take their context from
 * TxManager.getInstance().getContext() and pass it to the context-based methods.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alleno.txutils.TxManager;

public class ToastUtils {

    /**
     * Public and mutable, so setting it to false silences every toast this class shows.
     */
    public static boolean enabled = true;

    public static void showLong(Context context, CharSequence text) {
        // Null or empty text shows nothing.
        if (enabled && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }

    }

    public static void showShort(Context context, CharSequence text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }

    }

    public static void showShortResource(Context context, int resId) {
        // The resource variant has no empty check; resId must name a string resource.
        if (enabled) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }

    }
    
    public static void showShortResourceGlobal(int resId) {
        showShortResource(TxManager.getInstance().getContext(),resId);

    }

    /**
     * 显示全局提示信息
     *
     */
    public static void showShortGlobal(CharSequence text) {
        showShort(TxManager.getInstance().getContext(),text);
    }
    /**
     * 显示全局提示信息
     *
     */
    public static void showLongGlobal(CharSequence text) {
        showLong(TxManager.getInstance().getContext(),text);
    }
}
