/*
 * Shows a screen whose call button opens the phone dialer filled in with a fixed emergency number.
 * A static Launcher is provided for opening it.
 */
package com.alleno.ntsy_hospital.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;

/**
 * 紧急呼叫（首页悬浮按钮进入）：拨打急救电话
 */
public class EmergencyCallActivity extends BaseTitleActivity {

    /**
     * A single shared Launcher. launch needs an Activity because it starts the screen through that
     * activity's startActivity.
     */
    public static final Launcher launcher = new Launcher();

    public static class Launcher {
        public void launch(Activity activity) {
            activity.startActivity(new Intent(activity, EmergencyCallActivity.class));
        }
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("紧急呼叫");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_emergency_call;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_call)
    public void onViewClicked(View view) {
        // ACTION_DIAL only fills in the dialer, so the user still presses call, and no CALL_PHONE
        // permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:120")));
    }
}
