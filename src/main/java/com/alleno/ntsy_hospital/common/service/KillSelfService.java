/*
 * Service that waits for a delay taken from its start intent, launches the launch activity of the
 * package named in that intent, and then stops itself.
 */
package com.alleno.ntsy_hospital.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 延迟指定时间后启动指定包名的应用，然后停止自身
 */
public class KillSelfService extends Service {
    private static long delayMillis = 2000;
    private String targetPackage;
    private Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no package to launch, so the service stops at once and asks not to
        // be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The Delayed extra defaults to 2000 ms if absent; the value is stored in a static field
        // shared by all instances.
        delayMillis = intent.getLongExtra("Delayed", 2000);
        targetPackage = intent.getStringExtra("packageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = getPackageManager().getLaunchIntentForPackage(targetPackage);
                startActivity(intent);// 启动目标应用
                stopSelf();
            }
        }, delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
