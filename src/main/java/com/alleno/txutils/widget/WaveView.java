/*
 * Draws an animated sine wave across the view's width and keeps it moving by redrawing itself.
 * Colour, fill mode, speed, number of periods and starting phase come from the wave XML
 * attributes. onMeasure records the exact size the layout gives, onDraw traces the curve across
 * that size, and each frame schedules the next redraw and advances the phase.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alleno.txutils.R;

public class WaveView extends View {

    /**
     * 控件宽高
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    private Path path;
    private Paint paint;

    /**
     * 步长
     */
    private int stepSize = 20;

    /**
     * 波形颜色
     */
    private int color;

    /**
     * 是否填充模式[true：填充 false:空心曲线]
     */
    private boolean fillMode = true;

    /**
     * 速度
     */
    private int speed = -2;

    /**
     * 角速度
     */
    private double omega;

    /**
     * 初相位
     */
    private double phase;

    /**
     * 三角函数
     * y=Asin(ωx+φ)
     * A 振幅
     * ω 角速度
     * φ 初相位
     */
    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.wave);
        initAttributes(context, ta);
        ta.recycle();
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, TypedArray ta) {
        color = ta.getColor(R.styleable.wave_color, Color.parseColor("#3958AA"));
        fillMode = ta.getInt(R.styleable.wave_fill_mode, 1) == 1;
        speed = ta.getInt(R.styleable.wave_speed, -2);
        omega = ta.getFloat(R.styleable.wave_omega, 0.75f);
        // phi is read in degrees and turned into radians, with a quarter turn subtracted, so phi 0
        // starts the curve at the view's top edge at x = 0.
        phase = ta.getInt(R.styleable.wave_phi, 0) * Math.PI / 180 - Math.PI / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path = new Path();
        // The paint always uses FILL style. With fillMode it fills between the curve and the top
        // edge; without it, it fills between the curve and one pixel below the bottom edge.
        if (fillMode) {
            path.moveTo(0, 0);
        } else {
            path.moveTo(0, viewHeight + 1);
        }
        for (int i = 0; i <= viewWidth; i += stepSize) {
            // Amplitude is half the height by integer division. At x = viewWidth the angle is
            // 2π·omega, so the default 0.75 spans three quarters of a period; for a height of 100
            // the curve runs from 0 to 100.
            double y = viewHeight / 2 * Math.sin(i * 1f / viewWidth * 2 * Math.PI * omega + phase);
            path.lineTo(i, (float) y + viewHeight / 2);
        }
        if (fillMode) {
            path.lineTo(viewWidth, 0);
        } else {
            path.lineTo(viewWidth, viewHeight + 1);
        }
        canvas.drawPath(path, paint);

        //每隔25毫秒重绘一次
        postInvalidateDelayed(25);
        updatePhase();
    }

    private void updatePhase() {
        // speed is in degrees per frame. The default -2 shifts the phase by -π/90 each frame,
        // about 80 degrees per second at one frame every 25 ms; the checks below keep the phase
        // between -2π and 2π.
        phase = phase + speed * Math.PI / 180;
        if (phase > 2 * Math.PI) {
            phase -= 2 * Math.PI;
        }
        if (phase < -2 * Math.PI) {
            phase += 2 * Math.PI;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = 0;
        int mHeight = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only an EXACTLY spec updates viewWidth. AT_MOST reuses the previous width, which is 0
        // until an exact pass, and an unspecified spec measures 0, so wrap_content gives no size;
        // height follows the same rule.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
            viewWidth = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = viewWidth;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
            mHeight = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            mHeight = viewHeight;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
