/*
 * Hosts the patient list as a web page inside a child HybridWebFragment, under a title bar with
 * search and add buttons. initView reads the SectionBean argument, picks a page address from its
 * business type, swaps the web fragment into the container and wires the title and buttons.
 * loadData subscribes to RxBus so that clicking the already selected home tab at position 2
 * reloads the page, and onDestroy drops that subscription.
 */
package com.alleno.ntsy_hospital.module.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.mdt.HybridWebFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.model.SectionBean;
import com.tencent.smtt.sdk.WebView;

import rx.Subscription;
import rx.functions.Action1;

public class PatientListWebFragment extends BaseTitleFragment {

    private SectionBean section;

    private HybridWebFragment webFragment;

    private Subscription tabSubscription;

    /**
     * Overwritten by every newInstance call, so it holds the most recently created fragment.
     */
    private static PatientListWebFragment instance;

    public static PatientListWebFragment newInstance(SectionBean sectionBean) {
        instance = new PatientListWebFragment();
        Bundle args = new Bundle();
        // The section travels as a Serializable under "param1", which loadSectionArgument reads
        // back.
        args.putSerializable("param1", sectionBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_list_web;
    }

    @Override
    public boolean isTabHolderVisible() {
        return false;
    }

    @Override
    protected void setTitleName(TextView titleName) {
        ivLeft.setVisibility(View.GONE);
        titleName.setText("患者列表");
    }

    @Override
    public void initView() {
        loadSectionArgument();
        String webUrl;
        // section is dereferenced without a null check, so the fragment must be built through
        // newInstance with a non-null SectionBean. The "internet" and "chronic" business types get
        // a list page filtered by the section id filled into %s; any other type, including null,
        // gets a home list without a section id.
        if (TextUtils.equals("internet", section.getBiz_type())) {
            webUrl = "https://portal.example:18081/front/hospital-doctor/#/patientList?section_id=%s";
            webUrl = String.format(webUrl, section.getId());
        } else if (TextUtils.equals("chronic", section.getBiz_type())) {
            webUrl = "https://portal.example:18081/front/hospital/#/chronic-doctor-front/#/patientList?section_id=%s";
            webUrl = String.format(webUrl, section.getId());
        } else {
            webUrl = "https://portal.example:18081/front/hospital/#/patientListHome";
        }
        // The child page shows neither a back icon nor its own title bar; this fragment supplies
        // the title.
        webFragment = HybridWebFragment.newInstance(new HybridActivityParams().setUrl(webUrl).setHasBackIcon(false).setHasTitleBar(false));
        // replace keeps a single web fragment in the container even if initView runs again.
        getChildFragmentManager().beginTransaction().replace(R.id.container, this.webFragment).commit();
        setupRightButtons();
        setupDebugUrlGesture();
    }

    // Clicking the title repeatedly within 3 seconds passes the current page url to a utility
    private void setupDebugUrlGesture() {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            long[] clickTimes = new long[10];

            @Override
            public void onClick(View v) {
                // The array holds the last ten click times, oldest first: shift left, then append
                // now. clickTimes[5] is the fifth most recent click, so with clicks at 0, 0.5, 1,
                // 1.5 and 2 s it holds 0 s and the 3000 ms window passes; before five clicks it is
                // still 0 and the check fails.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = System.currentTimeMillis();
                if (clickTimes[5] >= (System.currentTimeMillis() - 3000) && getActivity() != null) {
                    WebView webView = webFragment.getWebView();
                    // Nothing is copied while the child fragment has no web view yet.
                    if (null == webView) return;
                    ClipboardUtils.copyText(webView.getUrl());
                }
            }
        });
    }

    private void setupRightButtons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is blocked with a please-wait toast while the contacts are still loading.
                if (SharePrefUtils.isLoading(getActivity())) {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                    return;
                }
                launchActivity(MultiSearchActivity.class);
            }
        });
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_plus_w);
        ivRight2.setImageResource(R.mipmap.ic_plus_w);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPopupWindow addPW = new AddPopupWindow(getActivity());
                // The add popup is anchored to the search icon ivRight.
                addPW.showPopupWindow(ivRight);
            }
        });
    }

    /**
     * 从参数中读取科室信息 SectionBean
     */
    private void loadSectionArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            section = (SectionBean) arguments.getSerializable("param1");
        }
    }

    @Override
    public void loadData() {
        // Drops any earlier subscription first, so repeated loadData calls do not stack listeners
        // that would reload the page more than once per event.
        if (tabSubscription != null) tabSubscription.unsubscribe();
        tabSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction action) {
                if (TextUtils.equals("EventHomeTabPos", action.id)) {
                    if (action.currentPos == 2) {
                        // the already selected tab was clicked again
                        if (action.clickPos == action.currentPos) {
                            webFragment.reloadPage();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before teardown keeps later tab events from reaching webFragment after
        // this fragment is gone.
        if (tabSubscription != null) tabSubscription.unsubscribe();
        super.onDestroy();
    }
}
