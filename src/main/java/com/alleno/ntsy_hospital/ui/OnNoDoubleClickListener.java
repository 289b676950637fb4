package com.alleno.ntsy_hospital.ui;

import android.view.View;

import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.Calendar;

/**
 * recyclerview的oncliclklistener添加防止双击
 */

public abstract class OnNoDoubleClickListener implements BaseQuickAdapter2.OnItemClickListener {
    private long lastClickTime = 0;  //记录上次点击时刻
    private int lastPosition = -1;

    /**
     * Clicks on a different position always pass through. A repeat on the same position passes
     * only if more than 500 ms have passed since the last accepted click.
     */
    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (lastPosition != position) {
            // lastClickTime is updated here, so the first repeat on a new position is timed
            // against this click.
            lastClickTime = currentTime;
            lastPosition = position;
            onNoDoubleClick(adapter, view, position);
        } else if ((currentTime - lastClickTime) > 500) {
            lastClickTime = currentTime;
            onNoDoubleClick(adapter, view, position);
        }

    }


    /**
     * 防止双击的click方法
     *
     * @param adapter  adapter
     * @param view     the view
     * @param position item position
     */
    protected abstract void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position);


}
