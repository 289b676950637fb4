/*
 * Hides the soft keyboard for a view's window and estimates whether the keyboard is showing from
 * the visible window frame.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtils {

    public static void hideSoftInput(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 可见窗口底部与根视图底部相差超过根视图高度的 1/4 时认为键盘显示
     */
    public static boolean isSoftInputVisible(View view, Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // Measures the activity's decor view; e.g. height 2000 with visible bottom 1200 leaves
        // 800, over 500, so visible, while a 120 px bar stays under the threshold.
        return root.getHeight() - rect.bottom > root.getHeight() / 4;
    }
}
