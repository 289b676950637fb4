/*
 * Shows a single download button that asks CertSignManager to fetch the current user's
 * certificate, then writes the outcome into a status text. The callback has two result paths: one
 * shows a plain message, and the other extracts the message field from a JSON result.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ResultBean;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.ca.CertSignManager;
import com.google.gson.Gson;

/**
 * CA 证书管理：下载（更新）当前用户的证书，显示结果
 */
public class CAManagerActivity extends BaseTitleActivity {

    @BindView(R.id.tv_ca_status)
    TextView tvCaStatus;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CAManagerActivity.class));
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("CA证书管理");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_ca_manager;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_ca_download)
    public void onViewClicked(View view) {
        // The callback writes to tvCaStatus, which unbind sets to null, so it depends on the view
        // still being bound when a result comes back.
        CertSignManager.getInstance().downloadCert(this, new CertSignManager.SignCallback() {
            @Override
            public void onResult(String result, String msg) {
                tvCaStatus.setText(msg);
            }

            @Override
            public void onResultWithStamp(String result, String msg, String base64) {
                // On this path, result is parsed with Gson into ResultBean and only its message is
                // shown. The msg and base64 arguments are not used.
                tvCaStatus.setText(new Gson().fromJson(result, ResultBean.class).getMessage());
            }
        });
    }
}
