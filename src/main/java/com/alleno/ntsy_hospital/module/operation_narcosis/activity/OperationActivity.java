/*
 * Builds the 手术安排 screen, which pairs a sliding tab bar with a ViewPager of two pages titled 手术安排
 * and 麻醉安排. Both pages are separate OperationFragment instances. ButterKnife binds the tab bar and
 * pager in onCreate, and initView links them.
 */
package com.alleno.ntsy_hospital.module.operation_narcosis.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.operation_narcosis.fragment.OperationFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 功能描述:手术安排
 */

public class OperationActivity extends BaseTitleActivity {
    @BindView(R.id.stl_operation)
    SlidingTabLayout stlOperation;
    @BindView(R.id.vp_operation)
    ViewPager vpOperation;

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText("手术安排");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_operation;
    }

    @Override
    public void initView() {
        // Titles and fragments are matched by index, so both arrays must be the same length and in
        // the same order.
        String[] titles = new String[]{"手术安排", "麻醉安排"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OperationFragment());
        fragments.add(new OperationFragment());
        // Passing this activity lets the tab layout build a fragment pager adapter for the pager
        // and then link each tab to its page.
        stlOperation.setViewPager(vpOperation, titles,this, fragments);
    }

    @Override
    public void initData() {

    }
}
