/*
 * Builds the five bottom tabs of one section page from the SectionBean passed to newInstance.
 * initView reads the section back from the arguments before the base class builds its tabs, and
 * the nurse role check picks the third and fifth tab fragments and the third title. The base class
 * pairs fragments, titles and both icon arrays by index, so all four must keep the same length and
 * order. Tab taps are published on RxBus, and activity results are passed on to the child
 * fragments while this page is visible.
 */
package com.alleno.ntsy_hospital.module.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.common.base.BaseIconTabFragFragment;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactTeamFragment;
import com.alleno.ntsy_hospital.module.contacts.fragment.PatientListWebFragment;
import com.alleno.ntsy_hospital.module.function.NewFunctionFragment;
import com.alleno.ntsy_hospital.module.message.fragment.JobListWebFragment;
import com.alleno.ntsy_hospital.module.message.fragment.NimConversationListFragment;
import com.alleno.ntsy_hospital.module.message.fragment.NursePersonalFragment;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;

/**
 * 一个工作站（首页顶部页签）的内容：底部五个页签 消息、通讯录、患者、应用、我的（位置 0-4）。
 * 切换或再次点击页签时发出 EventHomeTabPos（currentPos 当前页签，clickPos 再次点击的页签，切换时为 -1）
 */
public class MainFragment extends BaseIconTabFragFragment {

    /**
     * Null when the fragment was created without arguments; every child fragment then receives
     * null.
     */
    private SectionBean section;
    /**
     * Last tapped bottom tab, starting at the message tab; it tells a repeat tap from a switch.
     */
    private int selectedPos = 0;

    public static MainFragment newInstance(SectionBean section) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Read before calling super.initView, so the section is already set if the base class
        // builds its tabs there.
        section = getArguments() == null ? null : (SectionBean) getArguments().getSerializable("param1");
        super.initView();
    }

    @Override
    public void loadData() {
    }

    private boolean isNurse() {
        return UserHelper.hasRole("nurse");
    }

    @Override
    protected ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(NimConversationListFragment.newInstance(section));
        // 通用工作站显示全院通讯录，其他工作站显示本工作站的团队
        if (section != null && "yhgzz".equals(section.getAlias())) {
            fragments.add(ContactFragment.newInstance(section));
        } else {
            fragments.add(ContactTeamFragment.newInstance(section));
        }
        // Nurses get the task list in the third tab and everyone else the patient list; getTitles
        // uses the same check, so title and page always agree.
        fragments.add(isNurse() ? JobListWebFragment.newInstance(section) : PatientListWebFragment.newInstance(section));
        fragments.add(NewFunctionFragment.newInstance(section));
        fragments.add(isNurse() ? NursePersonalFragment.newInstance(section) : PersonalFragment.newInstance(section));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // The order must match createFragments and the icon arrays; for example, index 2 is 任务 for
        // a nurse and 患者 otherwise, and both use the patient icon.
        return new String[]{"消息", "通讯录", isNurse() ? "任务" : "患者", "应用", "我的"};
    }

    @Override
    protected int[] getIconIds() {
        return new int[]{R.mipmap.ic_tab_message, R.mipmap.ic_tab_contact, R.mipmap.ic_tab_patient,
                R.mipmap.ic_tab_function, R.mipmap.ic_tab_personal};
    }

    @Override
    protected int[] getSelectedIconIds() {
        return new int[]{R.mipmap.ic_tab_message_selected, R.mipmap.ic_tab_contact_selected, R.mipmap.ic_tab_patient_selected,
                R.mipmap.ic_tab_function_selected, R.mipmap.ic_tab_personal_selected};
    }

    @Override
    protected void setupTabs(AdvancedPagerSlidingTabStrip tabs) {
        tabs.setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected boolean isScrollEnabled() {
        return false;
    }

    /** HomeActivity hands each activity result to all its section fragments; the tab fragments of the section on screen get it from here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for a hidden section is still passed to super but reaches no tab fragment.
        if (!isAdded() || !getUserVisibleHint()) return;
        // Every child fragment gets the result, not only the selected tab, so each one has to
        // check requestCode itself.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setOnTabClick(int position) {
        EventAction event = new EventAction(EventAction.EventHomeTabPos);
        event.currentPos = position;
        // Example: with tab 2 selected, tapping 2 again posts currentPos 2 and clickPos 2; tapping
        // 4 posts currentPos 4, clickPos -1 and makes 4 the selected tab.
        event.clickPos = position == selectedPos ? position : -1;
        // Updated before posting, so the next tap is compared against this one.
        selectedPos = position;
        RxBus.getInstance().post(event);
    }
}
