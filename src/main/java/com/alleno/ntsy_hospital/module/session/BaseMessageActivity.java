/*
 * Hosts a chat screen. onCreate sets the subclass layout and toolbar, reads the session id and
 * customization from the intent, then swaps in the fragment the subclass builds. Activity results
 * and back presses go to that fragment first. When the subclass opts in, a proximity sensor
 * listener runs only between onResume and onPause and switches the audio output.
 */
package com.alleno.ntsy_hospital.module.session;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.activity.UI;

/**
 * 聊天界面基类：标题栏 + 消息 fragment；会话对象取自 "account"
 */
public abstract class BaseMessageActivity extends UI {

    /**
     * Set from the "account" extra in parseIntent before fragment() runs, so subclasses can read
     * it there and afterwards.
     */
    protected String sessionId;

    private SessionCustomization customization;

    private MessageFragment messageFragment;

    private SensorManager sensorManager;

    private Sensor proximitySensor;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /**
     * 返回 true 时用距离传感器切换听筒/扬声器
     */
    protected abstract boolean enableSensor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // The layout must be set before the toolbar and fragment look up their views. parseIntent
        // comes before fragment() because subclasses build the fragment from the intent.
        initToolBar();
        parseIntent();
        messageFragment = (MessageFragment) switchContent(fragment());
        if (enableSensor()) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // If the device has no proximity sensor, proximitySensor stays null and the listener
            // is never registered.
            if (sensorManager != null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes parseIntent and fragment() see the new extras, because both read
        // getIntent(); without it they would still read the old ones.
        setIntent(intent);
        parseIntent();
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    private void parseIntent() {
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            // Unregistering here pairs with the registration in onResume, so the sensor does not
            // run while the screen is hidden.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment routes results to its panel actions by request code, and the customization
        // also receives every result.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance, for example to close the action panel. The activity
        // handles back only when the fragment declines.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 贴近手机时用听筒，否则按用户设置
            if (event.values[0] == 0.0) {
                MessageAudioControl.getInstance(BaseMessageActivity.this).setEarPhoneModeEnable(true);
            } else {
                MessageAudioControl.getInstance(BaseMessageActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
