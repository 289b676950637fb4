/*
 * Polls contact online states once a minute through one shared Timer. start() creates the timer
 * only when none exists, and each run fetches states only while a session is logged in and the top
 * activity is not in the background. stop() cancels the timer and clears the field, so a later
 * start() can create a fresh one.
 */
package com.alleno.ntsy_hospital.android_service;

import android.app.Activity;

import com.alleno.ntsy_hospital.module.contacts.OnlineStateManager;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.util.AppManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取在线联系人状态
 */

public class OnlineStateMonitor {
    /**
     * 60,000 ms is the repeat period; the first run has no delay.
     */
    final private int intervalMillis = 1 * 60 * 1000;
    private static OnlineStateMonitor instance;
    Timer timer;

    public static OnlineStateMonitor getInstance() {
        if (instance == null) {
            instance = new OnlineStateMonitor();
        }
        return instance;
    }

    public OnlineStateMonitor() {

    }


    public void start() {
        // The null check makes a second start() a no-op while a timer is running.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity topActivity = AppManager.getInstance().getTopActivity();
                    if (SessionManager.isLoggedIn() && !AppManager.isAppInBackground(topActivity)) {
                        OnlineStateManager.fetchOnlineStates();
                    }
                }
            }, 0, intervalMillis);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
