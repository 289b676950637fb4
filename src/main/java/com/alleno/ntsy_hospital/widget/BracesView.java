/*
 * Draws one of three fixed line shapes on top of the TextView's normal text, picked by the comb
 * code set from outside. The paint is built once in the constructor and reused by every draw.
 * setColor repaints at once, but setComb only stores the code, so a new shape shows at the next
 * redraw. Every line is inset by the stroke width so its round caps stay inside the canvas.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

//花括号
public class BracesView extends TextView {
    private Paint paint;
    private String comb="0";//连接样式，0不画线，1、2、3各画不同的线段
    public BracesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public BracesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    public void setComb(String comb){
        this.comb=comb;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float strokeWidth = paint.getStrokeWidth();
        // Integer division picks the corner height: with a 30x90 canvas, "1" draws x=27 from y=30
        // down to 87 plus a bar at y=30, "3" draws x=27 from y=3 down to 60 plus a bar at y=60,
        // and "2" draws only the vertical line, shortened by 5 more px at each end.
        switch (comb) {
            case "1":
                canvas.drawLine(width - strokeWidth, height/3, width - strokeWidth, height - strokeWidth, paint);
                canvas.drawLine(strokeWidth, height/3, width - strokeWidth, height/3, paint);
                break;
            case "3":
                canvas.drawLine(width - strokeWidth, strokeWidth, width - strokeWidth, height/3*2, paint);
                canvas.drawLine(strokeWidth, height/3*2, width - strokeWidth, height/3*2, paint);
                break;
            case "2":
                canvas.drawLine(width - strokeWidth, strokeWidth+5, width - strokeWidth, height - strokeWidth-5, paint);
                break;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
