/*
 * Menu screen with two entries that both open CheckQueryActivity and differ only in the "key1"
 * extra they pass. ButterKnife.bind in onCreate wires both entries to onViewClicked, and
 * onViewClicked chooses the label by the view id. initView and initData do nothing.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;

/**
 * Project:ntsy_hospital
 * Description:报告查询
 */
public class ReportQueryActivity extends BaseTitleActivity {

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("报告查询");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this bind call, onViewClicked is never attached, and the two entries do not
        // respond to taps.
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_report_query;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_check_query, R.id.ll_examine_query})
    public void onViewClicked(View view) {
        // Both cases start the same screen. key1 carries the label "检查查询" for the check entry or
        // "检验查询" for the examine entry.
        switch (view.getId()) {
            case R.id.ll_check_query:
                startAnimActivity(new Intent(this,CheckQueryActivity.class)
                        .putExtra("key1","检查查询"));
                break;
            case R.id.ll_examine_query:
                startAnimActivity(new Intent(this,CheckQueryActivity.class)
                        .putExtra("key1","检验查询"));
                break;
        }
    }
}
