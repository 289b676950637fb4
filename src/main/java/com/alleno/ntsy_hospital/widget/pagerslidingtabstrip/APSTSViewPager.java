/*
 * A ViewPager that cannot be swiped until setEnableScroll(true); while scrollEnabled is false it
 * ignores every touch, and page changes made through setCurrentItem(int) jump with no animation.
 */
package com.alleno.ntsy_hospital.widget.pagerslidingtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class APSTSViewPager extends ViewPager {

	/**
	 * Starts false, so a new pager cannot be swiped until it is enabled.
	 */
	private boolean scrollEnabled = false;

	public APSTSViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!scrollEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollEnabled) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
    public void setCurrentItem(int item) {
        // Smooth scrolling follows the same flag, so page changes made from code animate only when
        // swiping is enabled.
        super.setCurrentItem(item, scrollEnabled);
    }

	public void setEnableScroll(boolean enable) {
		scrollEnabled = enable;
	}
}
