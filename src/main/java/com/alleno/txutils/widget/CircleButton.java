/*
 * Paints a filled rounded rectangle in backColor behind the TextView's own text. The corner radius
 * and color come from the cb_radius and back_color XML attributes.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alleno.txutils.R;

/**
 * @title 圆角按钮
 */

public class CircleButton extends TextView {

    private Context context;
    private final int defaultBackColor = Color.rgb(255, 255, 255);
    private final int defaultRadius = 5;
    private int backColor = defaultBackColor;
    private int radius = defaultRadius;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        // The fallback is 5dp converted to px, e.g. 10 px at density 2.0. The defaultRadius value
        // of 5 only holds until this line runs.
        radius = array.getDimensionPixelSize(R.styleable.CircleButton_cb_radius, dp2px(context, 5));
        backColor = array.getColor(R.styleable.CircleButton_back_color, defaultBackColor);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 is 7.5 + 0.5
     * = 8.0, which gives 8.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(backColor);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The rectangle covers the whole view and is drawn before super.onDraw, so the text paints
        // on top of it.
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
