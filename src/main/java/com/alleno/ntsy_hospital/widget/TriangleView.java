/*
 * Draws a solid white triangle with its apex at the top centre and its base along the bottom edge,
 * scaled to the view's size. onMeasure picks a 60-pixel square when both dimensions are AT_MOST.
 * onDraw builds a new path from the canvas size on every draw.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

    private Paint paint;

    public TriangleView(Context context, AttributeSet attrs) {
        // Forwards a zero default style, so only attributes from the AttributeSet apply.
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        //设置画笔颜色为白色
        paint.setColor(Color.WHITE);
        //填充模式，设置画笔的填充模式为实填充
        paint.setStyle(Paint.Style.FILL);
        //设置两个线段连接处的样式，以及结合处样式为圆形
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取控件宽度的mode和size
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSices = MeasureSpec.getSize(widthMeasureSpec);
        //获取控件高度的mode和size
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSices = MeasureSpec.getSize(heightMeasureSpec);
        //判断宽和高是否都是wrap-content，是的话就定为60px
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // These are raw pixels, not dp, so the on-screen size varies with screen density.
            setMeasuredDimension(60, 60);
        } else {//假如说宽和高其中有一个是精确的数值就不用管了，传入测量好的值就可以
            // If only one side is AT_MOST, both spec sizes are still used as given; a 200 px limit
            // with an exact 40 px gives 200×40.
            setMeasuredDimension(widthSices, heightSices);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();
        Path path = new Path();
        //从顶部中间开始绘制
        path.moveTo(viewWidth / 2, 0);
        //连线到右下
        path.lineTo(viewWidth, viewHeight);
        //连线到左下
        path.lineTo(0, viewHeight);
        //自动回到原点，形成闭环
        path.close();
        //沿着path绘制三角形
        canvas.drawPath(path, paint);
    }
}
