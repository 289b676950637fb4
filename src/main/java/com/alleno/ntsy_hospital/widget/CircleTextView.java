/*
 * Paints a filled circle behind the TextView's text, taking the circle's color from a plain color
 * background and then removing that background. The circle is drawn before super.onDraw, so the
 * centered text lands on top of it.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CircleTextView extends TextView {

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    //创建画笔，初始化画笔工作
    private void initView() {
        //构建画笔对象
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.setGravity(Gravity.CENTER);
        //文字垂直和水平方向都居中显示
    }
    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private Paint paint;//画笔对象



    @Override
    protected void onDraw(Canvas canvas) {
        int smallRadius = Math.min(getWidth(), getHeight()) / 2;//半径取宽、高中较小者的一半
        Drawable background=getBackground();
        // Only a ColorDrawable background is read; once it is cleared on the first draw, later
        // draws keep the color already stored in the paint, and any other background type leaves
        // the paint color unchanged.
        if(background instanceof ColorDrawable){
            int color=((ColorDrawable) background).getColor();
            paint.setColor(color);//设置圆的颜色由背景决定
            setBackgroundDrawable(null);//清空控件自身的背景颜色，不然会影响圆形的显示
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadius, paint);//画圆
        super.onDraw(canvas);
    }
}
