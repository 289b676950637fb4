/*
 * Draws a column of evenly spaced filled grey dots that is exactly one dot wide and as tall as the
 * parent offers. The radius and gap start in dp and are turned into pixels once in initView,
 * before onMeasure and onDraw read them.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alleno.ntsy_hospital.utils.DensityUtils;

public class CircleVerticalView extends View {

    private Paint paint;
    private int radius=8;
    private int spacing =35;//圆点之间的间距(dp)，初始化时转为px

    public CircleVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CircleVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        radius= DensityUtils.dp2px(getContext(),radius);
        spacing= DensityUtils.dp2px(getContext(),spacing);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#e6e6e6"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width is forced to one dot's diameter whatever the parent asks, while the height
        // takes the spec size as given.
        this.setMeasuredDimension(radius * 2,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = canvas.getHeight();
        int x=radius;
        int y=radius;
        // Each step moves down one diameter plus the gap, and a dot is drawn only if it fits
        // fully: with radius 8 px, spacing 35 px and height 100, centers fall at 8 and 59, then
        // 110 + 8 > 100 stops the loop.
        while(y+radius<=height){
            canvas.drawCircle(x, y, radius, paint);
            y+=radius*2+this.spacing;
        }
    }
}
