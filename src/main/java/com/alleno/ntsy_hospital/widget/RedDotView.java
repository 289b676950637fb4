/*
 * FrameLayout holding badges. showBadge builds a white, centred TextView on a red circle drawable,
 * sizes it by type and content length, and adds it as a child. Each call adds a new child without
 * removing earlier ones, and badgeTextSize carries over between calls.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;

public class RedDotView extends FrameLayout {
    private Context context;
    //用于显示数字的字体大小
    private int badgeTextSize = 13;

    public RedDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * @param type    11: 单字符为圆形，多字符加宽；10: 圆形，字体大小按内容长度调整
     * @param content 显示的内容
     */
    public void showBadge(int type, String content) {
        TextView badgeView = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // At density and scaledDensity 2: one character gives a 38x38 px circle (26+12); longer
        // content gives 58 px wide (52+6) by 38 high.
        if (type == 11) {
            if (content.length() == 1) {
                int defaultSize = spToPx(13) + dpToPx(6);
                layoutParams.width = defaultSize;
                layoutParams.height = defaultSize;
            } else {
                layoutParams.width = spToPx(26) + dpToPx(3);
                layoutParams.height = spToPx(13) + dpToPx(6);
            }
        } else if (type == 10) {
            // Always square, for example 26+16 = 42 px at density 2; longer content drops the text
            // to 12sp. Type values other than 10 and 11 keep WRAP_CONTENT.
            int defaultSize = spToPx(13) + dpToPx(8);
            layoutParams.width = defaultSize;
            layoutParams.height = defaultSize;
            if (content.length() == 1) {
                badgeTextSize = 13;
            } else {
                badgeTextSize = 12;
            }
        }
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, badgeTextSize);
        badgeView.setLayoutParams(layoutParams);
        badgeView.setText(content);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        Drawable circleDrawable = getResources().getDrawable(R.drawable.red_circle_dot_shape);
        badgeView.setBackground(circleDrawable);
        addView(badgeView);
    }


    public int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so badge boxes grow with system text size.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
