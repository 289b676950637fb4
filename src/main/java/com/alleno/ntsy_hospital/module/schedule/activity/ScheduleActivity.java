/*
 * Shows the schedule screen with a fixed title and layout. initView and initData do nothing, so
 * the screen shows only what the layout itself contains.
 */
package com.alleno.ntsy_hospital.module.schedule.activity;

import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;

/**
 * 我的排班
 */
public class ScheduleActivity extends BaseTitleActivity {

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("我的排班");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
