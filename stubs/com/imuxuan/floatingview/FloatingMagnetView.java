// Stand-in for FloatingView (com.imuxuan.floatingview.FloatingMagnetView): a view that floats over the activity;
// it follows the finger when dragged, snaps to the nearest side edge when let go, and reports taps.
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener mMagnetViewListener;
    private float mOriginalRawX, mOriginalRawY, mOriginalX, mOriginalY;
    private boolean moved;

    public FloatingMagnetView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mMagnetViewListener = listener;
    }

    void onRemove() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mOriginalRawX, dy = event.getRawY() - mOriginalRawY;
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved) {
                    setX(mOriginalX + dx);
                    setY(mOriginalY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moveToEdge();
                } else if (mMagnetViewListener != null) {
                    mMagnetViewListener.onClick(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float left = 0, right = parent.getWidth() - getWidth();
        float top = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        animate().x(getX() + getWidth() / 2f < parent.getWidth() / 2f ? left : right).y(top).setDuration(200).start();
    }
}
