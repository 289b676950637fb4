/*
 * A vertical index strip of the INDEX_CHARS characters. onDraw splits the height into equal rows,
 * one per character. dispatchTouchEvent maps the touch y to a row, highlights it, and reports that
 * character to the listener and the tip TextView when the row changes. Lifting the finger clears
 * the highlight, the background and the tip.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alleno.txutils.R;

/**
 * @title 带有字母索引的右侧边栏
 */

public class SideBar extends View {

    private OnTouchingLetterChangedListener listener;
    /**
     * Both drawing and touch mapping read this array's length, so changing it changes the rows and
     * the hit mapping together.
     */
    public static String[] INDEX_CHARS = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no row is highlighted; it is set by touch and reset on ACTION_UP.
     */
    private int currentIndex = -1;
    private Paint paint = new Paint();
    private TextView tipView;

    private int indexCharColor = Color.parseColor("#efefef"); //索引的文字颜色
    private float indexCharSize = 16f; //索引的文字大小

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        indexCharColor = array.getColor(R.styleable.SideBar_char_color, indexCharColor);
        // getDimension returns pixels, and the 16f fallback is also used as pixels.
        indexCharSize = array.getDimension(R.styleable.SideBar_char_text_size, indexCharSize);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    /**
     * 设置右侧边栏索引文字的颜色
     *
     * @param charColor 颜色
     */
    public void setIndexCharColor(int charColor) {
        indexCharColor = charColor;
        invalidate();
    }

    /**
     * 设置右侧边栏索引文字的大小
     *
     * @param charSize 文字大小
     */
    public void setIndexCharSize(float charSize) {
        indexCharSize = charSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // Integer division: a height of 560 gives rows of 20 px, and a height of 570 also gives 20
        // px, leaving 10 px unused at the bottom.
        int singleHeight = viewHeight / INDEX_CHARS.length;

        for (int i = 0; i < INDEX_CHARS.length; i++) {
            paint.setColor(indexCharColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(indexCharSize);

            if (i == currentIndex) {
                paint.setColor(Color.parseColor("#eeeeee"));
                paint.setFakeBoldText(true);
            }
            // Centers each character by shifting left half its measured width.
            float xPos = viewWidth / 2 - paint.measureText(INDEX_CHARS[i]) / 2;
            // The text baseline sits at the bottom of row i: at 20 for row 0 and at 560 for row 27
            // when the height is 560.
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(INDEX_CHARS[i], xPos, yPos, paint);
            // The reset stops the highlight color and fake bold from carrying over; each loop pass
            // sets the paint again at its top.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = currentIndex;
        OnTouchingLetterChangedListener ls = listener;
        // Inverse of the row layout: y = 300 in a height of 560 gives 300 / 560 * 28 = 15, which
        // is "O". A touch outside the view gives an out-of-range index, which the range check
        // below ignores.
        int index = (int) (y / getHeight() * INDEX_CHARS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Finger lifted: the background becomes transparent and the tip is hidden.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                currentIndex = -1;
                invalidate();
                if (tipView != null) {
                    tipView.setVisibility(GONE);
                }
                break;
            // Down, move and any other action show the pressed background. The listener fires only
            // when the row changes, so moving within one row does not repeat it.
            default:
                setBackgroundResource(R.drawable.tx_bg_sidebar);
                if (oldIndex != index) {
                    if (index >= 0 && index < INDEX_CHARS.length) {
                        if (ls != null) {
                            ls.onTouchingLetterChanged(INDEX_CHARS[index]);
                        }
                        if (tipView != null) {
                            tipView.setText(INDEX_CHARS[index]);
                            tipView.setVisibility(VISIBLE);
                        }
                        currentIndex = index;
                        invalidate();
                    }
                }
                break;
        }

        // Returns true for every event, which consumes the gesture so the move and up events keep
        // arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 索引选择触发事件
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * @param s 索引值
         */
        void onTouchingLetterChanged(String s);
    }
}
