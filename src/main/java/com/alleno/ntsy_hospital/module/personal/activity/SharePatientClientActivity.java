/*
 * Screen with a single share button that hands a fixed text resource to the system share sheet;
 * nothing is loaded on start.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;

/**
 * 分享患者端：把患者端的介绍发给患者
 */
public class SharePatientClientActivity extends BaseTitleActivity {

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("分享患者端");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_share_patient_client;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        // ACTION_SEND with text/plain lets any app that accepts plain text receive the message,
        // and createChooser makes the user pick an app each time instead of using a remembered
        // default.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_patient_client_text));
        startActivity(Intent.createChooser(intent, "分享患者端"));
    }
}
