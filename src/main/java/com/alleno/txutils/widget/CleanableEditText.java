/*
 * An EditText that shows a clear icon as its right compound drawable only while it has focus and
 * holds text; tapping the icon's area empties the text. The focus listener and the text watcher
 * both call setClearDrawableVisible. After a tap clears the text, the watcher hides the icon
 * because the text is now empty.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alleno.txutils.R;

/**
 * @title 带有自动清除功能的输入框
 */

public class CleanableEditText extends EditText {

    private final int defaultClearSize = 15;

    private int clearSize;

    private Drawable clearDrawable;

    private boolean focused;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CleanableEditText);
        // clear_size gives the icon's width and height in px; the default is 15dp.
        clearSize = array.getDimensionPixelSize(R.styleable.CleanableEditText_clear_size, dp2px(context, defaultClearSize));
        array.recycle();

        // Index 2 is the right drawable, so one set in XML is used as the clear icon; otherwise
        // the bundled drawable is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(R.drawable.tx_clearimage);
        }
        // Bounds must be set here because setCompoundDrawables draws a drawable at the bounds it
        // already has.
        clearDrawable.setBounds(0, 0, clearSize, clearSize);
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new ClearTextWatcher());

        // The icon starts hidden until the field has both focus and text.
        setClearDrawableVisible(false);
    }

    /**
     * dp转换成px
     *
     * @param context 上下文
     * @param dpVal   dp转化成px的值
     * @return int
     */
    public int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone runs horizontally from the inner edge of the right drawable area to the
            // right padding. For example, width 300, total right padding 50 and right padding 10
            // give 250 < x < 290. Only x is tested, so any y inside the view counts.
            boolean isClear = (event.getX() > (getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < ((getWidth() - getPaddingRight()))));
            if (isClear) {
                setText("");
            }
        }
        // The event still goes to super, so normal cursor and focus handling runs even after a
        // clear.
        return super.onTouchEvent(event);
    }

    protected void setClearDrawableVisible(boolean visible) {
        Drawable rightDrawable = visible ? clearDrawable : null;
        // Only the right drawable is replaced; the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            focused = hasFocus;
            boolean isVisible = false;

            if (focused) {
                // On gaining focus, the icon shows only if there is text; losing focus always
                // hides it.
                isVisible = getText().toString().length() < 1 ? false : true;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(isVisible);
            }
        }
    }

    private class ClearTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isVisible = getText().toString().length() < 1 ? false : true;

            // Text that changes while the field is unfocused, such as a programmatic setText,
            // never shows the icon.
            if (hasFocus()) {
                setClearDrawableVisible(isVisible);
            }
        }
    }
}
