/*
 * LinearLayout whose height is forced from its width, keeping the width-to-height ratio read from
 * the GridLinearLayout styleable (default 1, square).
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alleno.ntsy_hospital.R;

public class GridLinearLayout extends LinearLayout {

    private float aspectRatio = 1.0f;


    public GridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GridLinearLayout);
        aspectRatio = a.getFloat(0, 1.0f);
        a.recycle();
    }

    public GridLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GridLinearLayout);
        aspectRatio = a.getFloat(0, 1.0f);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is (width minus horizontal padding) / aspectRatio, rounded by adding 0.5, and
        // passed as EXACTLY. For example, width 400, padding 20+20 and ratio 2 give a height of
        // 180.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (((MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight()) / aspectRatio) + 0.5f), MeasureSpec.EXACTLY));
    }
}
