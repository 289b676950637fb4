/*
 * Measures views and text in pixels and resizes views to a square.
 */
package com.alleno.ntsy_hospital.utils;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {

    /**
     * 测量view的宽度
     */
    public static int measureWidth(View view) {
        // UNSPECIFIED for both dimensions lets the view report its natural size, whatever its
        // parent or current layout.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        return width;
    }

    /**
     * 测量view的高度
     */
    public static int measureHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = view.getMeasuredHeight();
        return height;
    }

    /**
     * 设置view为正方形
     */
    public static void setSquareSize(View view, int size) {
        // The view must already have layout params; otherwise getLayoutParams returns null and the
        // next line throws.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.width = size;
        p.height = size;
        view.setLayoutParams(p);
    }

    /**
     * 计算文字的宽度
     * @param paint 文字画笔
     * @param str 测量文字
     * @return 文字宽度
     */
    public static int measureTextWidth(Paint paint, String str){
        int length = 0;
        if (str != null && str.length() > 0) {
            float[] widths = new float[str.length()];
            paint.getTextWidths(str, widths);
            for (float w : widths) {
                // Each character's width is rounded up before summing, so two 10.2px glyphs count
                // as 22, not 20.4.
                length += (int) Math.ceil(w);
            }
        }
        return length;
    }


    /**
     * 测算TextView的行数
     */
    public static int calculateLineCount(final TextView textView, int lineHeight) {
        // Divides the natural, unwrapped width by lineHeight and adds one: for example, 650 / 300
        // + 1 = 3.
        return  measureWidth(textView) / lineHeight + 1;
    }
}
