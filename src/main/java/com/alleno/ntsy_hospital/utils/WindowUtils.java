/*
 * Reads the screen width in pixels and sets window alpha to dim the screen behind popups.
 */
package com.alleno.ntsy_hospital.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕尺寸、窗口透明度（弹窗时变暗）
 */
public class WindowUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the whole window, so pass 1f to undo a dim.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
