/*
 * All three rows go to one click handler that switches on the view id. Two rows open other screens
 * through the base class's animated start, and logout asks for confirmation first. Confirming logs
 * the account out, posts the plain string "logout" on the default EventBus and closes the screen.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PrivateActivity;
import com.alleno.txutils.widget.MessageDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：账号与设备安全、隐私、退出登录
 */
public class SettingActivity extends BaseTitleActivity {

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.settings);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.ll_account_safe, R.id.ll_private, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Only the three ids bound in @OnClick reach this handler, and any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.ll_account_safe:
                startAnimActivity(new Intent(this, AccountDeviceSafeActivity.class));
                break;
            case R.id.ll_private:
                startAnimActivity(new Intent(this, PrivateActivity.class));
                break;
            case R.id.tv_logout:
                new MessageDialog(this).setTitleText("提示")
                        .setContentText("确定退出登录吗？")
                        .setConfirmButton("退出", (dialog, v) -> {
                            dialog.dismiss();
                            AccountManager.logout(this);
                            EventBus.getDefault().post("logout");
                            finish();
                        })
                        .setCancelButton("取消", (dialog, v) -> dialog.dismiss())
                        .showDialog(true);
                break;
        }
    }
}
