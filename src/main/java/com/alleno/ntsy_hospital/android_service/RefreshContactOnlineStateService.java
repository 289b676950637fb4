package com.alleno.ntsy_hospital.android_service;

import android.app.IntentService;
import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.OnlineStateManager;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.util.AppManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更新联系人在线状态的定时任务
 */

public class RefreshContactOnlineStateService extends IntentService {
    /**
     * 获取在线状态时间间隔5分钟
     */
    final private int intervalMillis = 5 * 60 * 1000;

    private static Timer timer;

    public RefreshContactOnlineStateService() {
        super("RefreshContactOnlineStateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The Timer thread outlives this call, so polling keeps running after the intent is
        // handled; each new intent cancels the previous timer and starts a single new one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Polls only while a user is logged in and the app is in the foreground; a first
                // run fires immediately (delay 0).
                if (SessionManager.isLoggedIn() && !AppManager.isAppInBackground(getApplicationContext())) {
                    OnlineStateManager.fetchOnlineStates();
                }
            }
        }, 0, intervalMillis);
    }

}
