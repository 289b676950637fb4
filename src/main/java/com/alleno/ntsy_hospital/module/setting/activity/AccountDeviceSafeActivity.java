/*
 * Settings screen that links to three account and device security pages: tapping a row opens
 * password change, the device list, or the lock screen. The click bindings send all three rows to
 * onViewClicked, which picks the destination by view ID.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.personal.activity.ModifyPasswdActivity;
import com.alleno.ntsy_hospital.module.security_verify.LockActivity;

/**
 * 账号与设备安全
 */

public class AccountDeviceSafeActivity extends BaseTitleActivity {

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText("账号与设备安全");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_account_device_safe;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Only the password page opens through startAnimActivity; the device list uses plain
     * startActivity, and the lock screen is started through its own static helper with both flags
     * set to true.
     */
    @OnClick({R.id.ll_modify_passwd, R.id.ll_device_list, R.id.ll_lock_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //修改密码
            case R.id.ll_modify_passwd:
                startAnimActivity(new Intent(this, ModifyPasswdActivity.class));
                break;
            //设备列表
            case R.id.ll_device_list:
                startActivity(new Intent(this, DeviceListActivity.class));
                break;
            case R.id.ll_lock_view:
                LockActivity.start(this, true, true);
                break;
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountDeviceSafeActivity.class));
    }
}
