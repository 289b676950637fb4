/*
 * Runs a 60-second CountDownTimer, shows the remaining seconds as text on each tick, and restores
 * the original text when the timer finishes or is cancelled. Calling startCountDown while a count
 * is running restarts it from 60. The listener hears start, then each tick, then finish followed
 * by end; a cancel gives only onCountDownCancel.
 */
package com.alleno.ntsy_hospital.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码的倒计时按钮：开始后显示剩余秒数，结束后恢复原文字
 */
public class TimeCountDown extends AppCompatTextView {

    private static final int SECONDS = 60;

    public interface CountDownListener {
        default void onCountDownStart() {
        }

        default void onCountDownTick(int time) {
        }

        default void onCountDownFinish() {
        }

        default void onCountDownEnd() {
        }

        default void onCountDownCancel() {
        }
    }

    private CountDownListener listener;
    private CountDownTimer timer;
    /**
     * Captured only on the first start, so a restart in mid-count keeps the original text rather
     * than a seconds label.
     */
    private CharSequence normalText;

    public TimeCountDown(Context context) {
        super(context);
    }

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimerCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // A restart cancels the old timer without calling onCountDownCancel.
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        if (listener != null) {
            listener.onCountDownStart();
        }
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded rather than truncated, so 59,990 ms left shows 60s instead of 59s.
                int time = (int) Math.round(millisUntilFinished / 1000.0);
                setText(time + "s");
                if (listener != null) {
                    listener.onCountDownTick(time);
                }
            }

            @Override
            public void onFinish() {
                // Cleared first so that a later cancelCountDown does nothing.
                timer = null;
                setText(normalText);
                if (listener != null) {
                    listener.onCountDownFinish();
                    listener.onCountDownEnd();
                }
            }
        }.start();
    }

    public void cancelCountDown() {
        // When no count is running, nothing happens and no callback fires.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        setText(normalText);
        if (listener != null) {
            listener.onCountDownCancel();
        }
    }
}
