/*
 * Shows the task list as a hybrid web page under a title bar with search and add buttons. initView
 * reads the section argument, swaps the web fragment into the container and wires the buttons.
 * loadData subscribes to RxBus tab events so that tapping the already selected tab at position 2
 * reloads the page. The eventSubscription field links loadData and onDestroy, which ends the
 * subscription.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.mdt.HybridWebFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.model.SectionBean;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Desc : 任务列表
 */
public class JobListWebFragment extends BaseTitleFragment {
    private HybridWebFragment webFragment;
    private SectionBean section;
    private Subscription eventSubscription;

    /**
     * Holds the fragment most recently built by newInstance; each call replaces it.
     */
    private static JobListWebFragment instance = null;

    public static JobListWebFragment newInstance(SectionBean sectionBean) {
        instance = new JobListWebFragment();
        Bundle args = new Bundle();
        // The key "param1" must match the one readArguments reads back.
        args.putSerializable("param1", sectionBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void setTitleName(TextView titleName) {
        ivLeft.setVisibility(View.GONE);
        titleName.setText("任务列表");
    }

    @Override
    public void initView() {
        readArguments();

        // The page is created without its own title bar, since this fragment's title bar sits
        // above it.
        webFragment = HybridWebFragment.newInstance(new HybridActivityParams()
                .setUrl("https://hospital.example:18081/front/nurse-doctor-front/#/pages/service/list")
                .setHasTitleBar(false));

        // replace swaps out any earlier fragment in R.id.container, so running initView again does
        // not stack a second web page.
        getChildFragmentManager().beginTransaction().replace(
                R.id.container, webFragment
        ).commit();

        setupTitleButtons();
    }

    /**
     * 初始化标题栏按钮
     */
    private void setupTitleButtons() {
        ivRight.setVisibility(View.VISIBLE);
        // The tag records which icon resource the button currently shows, next to the image
        // itself.
        ivRight.setTag(R.mipmap.ic_search_white);
        ivRight.setImageResource(R.mipmap.ic_search_white);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is blocked with a toast while SharePrefUtils reports that the contacts
                // are still loading.
                if (SharePrefUtils.isLoading(getActivity())) {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                } else {
                    launchActivity(MultiSearchActivity.class);
                }
            }
        });

        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_add_white);
        ivRight2.setImageResource(R.mipmap.ic_add_white);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the search button ivRight, not to the add button that
                // was tapped.
                new AddPopupWindow(getActivity()).showPopupWindow(ivRight);
            }
        });

    }

    /**
     * 获取传递的参数
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            section = (SectionBean) arguments.getSerializable("param1");
        }
    }

    @Override
    public void loadData() {
        // Any earlier subscription is dropped first, so calling loadData again does not leave two
        // subscribers that would each reload the page on one tap.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        eventSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction eventAction) {
                handleEvent(eventAction);
            }

            public void handleEvent(EventAction eventAction) {
                if (TextUtils.equals("EventHomeTabPos", eventAction.id)) {
                    int cur = eventAction.currentPos;
                    // Only a tap on the tab that is already showing at position 2 reloads the
                    // page: currentPos 2 with clickPos 2 reloads, while currentPos 2 with clickPos
                    // 1 does nothing.
                    if (cur == 2 && eventAction.clickPos == cur) {
                        // 重新加载
                        webFragment.reloadPage();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ending the subscription here stops later tab events from calling reloadPage once this
        // fragment is destroyed.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain R.id.container, because initView places the web fragment there.
        return R.layout.fragment_patient_list_web;
    }

    @Override
    public boolean isTabHolderVisible() {
        return false;
    }
}
