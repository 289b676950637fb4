/*
 * Base screen for message history views: subclasses supply the layout, view setup, the
 * HistoryMessageFragment and whether the proximity sensor is used, and onCreate calls them in a
 * fixed order around its own setup. From the launching intent it reads router_param and an
 * optional SessionCustomization, whose option buttons go on the toolbar unless router_param names
 * a system user. When the sensor is wanted, its listener is registered in onResume and removed in
 * onPause, and it switches audio to the earpiece while something is close to the screen. Back
 * presses and activity results are passed to the fragment first.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.fragment.HistoryMessageFragment;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SysUserResult;
import com.alleno.txutils.util.PermissionRequest;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

/**
 * 聊天界面基类
 */
public abstract class HistoryBaseMessageActivity extends UI {

    /**
     * The intent's router_param; compared against system usernames and passed to every option
     * button click.
     */
    protected String routerParam;
    /**
     * Option buttons and extra result handling from the intent's "customization" extra; null when
     * absent, in which case no buttons are added.
     */
    private SessionCustomization customization;

    private HistoryMessageFragment historyFragment;

    private SensorManager sensorManager;

    private Sensor proximitySensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, and initViews runs before loadCustomization,
        // which can later look up the toolbar.
        setContentView(getLayoutId());
        initViews();
        loadCustomization();
        requestAudioPermission();
        // createFragment is called here and again on each new intent; the returned fragment is
        // kept so back presses and results can be forwarded to it.
        historyFragment = (HistoryMessageFragment) switchContent(createFragment());
        if (needsSensor()) {
            initSensor();
        }
    }

    private void requestAudioPermission() {
        // Only a denial is acted on, with a toast; a grant needs no further step here.
        PermissionRequest.of(Manifest.permission.RECORD_AUDIO)
                .setGrantListener(new PermissionRequest.GrantListener() {
                    @Override
                    public void onDenied() {
                        Toast.makeText(HistoryBaseMessageActivity.this, "权限被禁用,请到设置中打开对应权限", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGranted() {

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the fragment with a fresh one built from its extras; routerParam
        // and customization are not re-read.
        setIntent(intent);
        historyFragment = (HistoryMessageFragment) switchContent(createFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both are null unless needsSensor returned true and the device has a proximity sensor, so
        // other screens never register a listener.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back; the activity handles it only when
        // the fragment declines or is absent.
        if (historyFragment == null || !historyFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (historyFragment != null) {
            historyFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Results go to the fragment first and then to the customization, and both receive every
        // result whatever its request code.
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void loadCustomization() {
        Intent intent = getIntent();
        routerParam = intent.getStringExtra("router_param");
        customization = (SessionCustomization) intent.getSerializableExtra("customization");
        if (customization != null) {
            //会话对象在系统用户中时不添加选项按钮
            SessionManager.fetchSysUsers(new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResult((HttpResultNew) result);
                }

                public void handleResult(HttpResultNew<List<SysUserResult>> result) {
                    if (result.getCode() == 0) {
                        boolean isContain = false;
                        List<SysUserResult> data = result.getData();
                        // router_param is matched against each system username with
                        // TextUtils.equals, so a null router_param matches only a null username;
                        // e.g. router_param "s1" with system users "s1","s2" stops the loop at the
                        // first entry and no buttons are added.
                        for (SysUserResult datum : data) {
                            String username = datum.getUsername();
                            if (TextUtils.equals(routerParam, username)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            addOptionButtons(HistoryBaseMessageActivity.this, customization.buttons);
                        }
                    } else {
                        onError(new TxException(result));
                    }
                }

                // A non-zero code also lands here, so the buttons are shown whenever the system
                // user list cannot be read.
                @Override
                public void onError(TxException ex) {
                    addOptionButtons(HistoryBaseMessageActivity.this, customization.buttons);
                }
            });

        }
    }

    public void addOptionButtons(UI context, List<SessionCustomization.OptionsButton> buttons) {
        // Nothing is added for an empty button list or when there is no toolbar.
        if (CommonUtil.isEmpty(buttons)) {
            return;
        }

        Toolbar toolbar = getToolBar();
        if (toolbar == null) {
            return;
        }

        // All buttons share one container from nim_action_bar_custom_view, which fills the toolbar
        // height and is placed at its right side, vertically centred.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (final SessionCustomization.OptionsButton ob : buttons) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(ob.iconId);
            iv.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            // Each icon gets 10dp of padding on the left and right, converted to pixels.
            iv.setPadding(ScreenUtil.dip2px(10f), 0, ScreenUtil.dip2px(10f), 0);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is given routerParam, so the button is told which router parameter
                    // this screen was opened with.
                    ob.onClick(HistoryBaseMessageActivity.this, view, routerParam);
                }
            });
            ll.addView(iv, lp);
        }
        toolbar.addView(ll, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            // getDefaultSensor returns null on devices without a proximity sensor, and then no
            // listener is registered.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Any non-zero reading counts as not near and restores the user's saved earpiece
            // preference rather than forcing a mode.
            if (event.values[0] == 0.0) {// 贴近手机
                MessageAudioControl.getInstance(HistoryBaseMessageActivity.this).setEarPhoneModeEnable(true);
            } else {
                MessageAudioControl.getInstance(HistoryBaseMessageActivity.this)
                        .setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Called from onCreate and again from onNewIntent, each time to replace the shown fragment.
     */
    protected abstract HistoryMessageFragment createFragment();

    protected abstract int getLayoutId();

    protected abstract void initViews();


    /**
     * Read once in onCreate; returning false leaves the sensor fields null, so no listener is ever
     * registered.
     */
    protected abstract boolean needsSensor();


}
