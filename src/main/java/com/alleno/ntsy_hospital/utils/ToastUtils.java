/*
 * Shows toasts through one shared Toast, so each new message replaces the text of the one on
 * screen instead of queuing behind it. Both showToast overloads skip empty input and respect the
 * enabled switch. The convenience methods only pick a context and a duration.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alleno.txutils.TxManager;

/**
 * 功能描述: 显示提示信息工具类
 */

public class ToastUtils {

    /**
     * Created on the first call with the context given then, and reused by every later call,
     * whatever context that call passes.
     */
    private static Toast toast;
    private static Handler handler = new Handler();
    private static Runnable runnable = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };


    //toast提示开关
    public static boolean enabled = true;

    /**
     * 显示shortToast
     *
     * @param msg 提示信息
     */
    public static void showShortMessage(CharSequence msg) {
        // Uses the context held by TxManager, so callers need not pass one.
        showShortText(TxManager.getInstance().getContext(), msg);
    }

    public static void showShortResource(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示shortToast
     *
     * @param context Activity Context
     * @param msg     提示信息
     */
    public static void showShortText(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongMessage(CharSequence msg) {
        showToast(TxManager.getInstance().getContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showLongResource(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast
     *
     * @param context  Activity Context
     * @param msg      提示信息
     */
    public static void showToast(Context context, CharSequence msg, int duration) {
        // Also skips null text, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(msg) || enabled == false) {
            return;
        }

        // Drops any pending cancel of the shared toast, so the new message is not cut short by it.
        handler.removeCallbacks(runnable);
        if (toast != null) {
            // A reused toast gets the duration argument of each call, as the first toast does.
            toast.setDuration(duration);
            toast.setText(msg);
            toast.show();
        } else {
            toast = Toast.makeText(context, msg, duration);
            toast.show();
        }
    }

    public static void showToast(Context context, int msgRes, int duration) {
        // A resource id of 0 is treated as no message.
        if (msgRes == 0 || enabled == false) {
            return;
        }

        handler.removeCallbacks(runnable);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(msgRes);
            toast.show();
        } else {
            toast = Toast.makeText(context, msgRes, duration);
            toast.show();
        }
    }
}
