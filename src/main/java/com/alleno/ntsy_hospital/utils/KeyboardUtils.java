/*
 * Hides or shows the soft keyboard through InputMethodManager. The activity-based helpers find a
 * view to take the window token from, and release also clears focus when the screen goes away.
 */
package com.alleno.ntsy_hospital.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示、隐藏
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies the window token that hiding
            // needs.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    /**
     * hide and hideSoftInput(Activity) are plain aliases of hideKeyboard.
     */
    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view, and
        // SHOW_IMPLICIT asks for the keyboard rather than forcing it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 页面销毁时释放输入法对它的引用
     */
    public static void release(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When no view has focus, nothing is done.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }
}
