/*
 * Drives the personal-center tab: it shows the session user's avatar, name and employee number,
 * sets up search and add actions in the title bar, and opens detail screens from the menu rows. In
 * internet mode it also shows a consultation online/offline label, which tapping the avatar lets
 * the user switch through a dialog. refreshWorkStatus reads the state through
 * ConsultManager.setTreatState, and changeWorkStatus writes it and then posts an
 * EventChangeWorkStatus event, which the subscription made in subscribeEvents answers with another
 * refresh. RxBus subscriptions are opened in initView and loadData and released together in
 * onDestroyView.
 */
package com.alleno.ntsy_hospital.module.main.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PersonalInfoActivity;
import com.alleno.ntsy_hospital.module.personal.activity.SharePatientClientActivity;
import com.alleno.ntsy_hospital.module.personal.event.ProfileInfo;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.schedule.activity.ScheduleActivity;
import com.alleno.ntsy_hospital.module.setting.activity.CAManagerActivity;
import com.alleno.ntsy_hospital.module.setting.activity.SettingActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.ntsy_hospital.utils.ViewUtils;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.ConsultManager;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SetTreatStateBean;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.model.SectionBean;

import rx.Subscription;
import rx.functions.Action1;

/**
 * ivLeft, ivRight, ivRight2, call, showToast, launchActivity and launchIntent are used here
 * without being declared in this class, so they are inherited from BaseTitleFragment or above.
 */
public class PersonalFragment extends BaseTitleFragment {

    /**
     * These views are filled by ButterKnife.bind in onCreateView, so they are null until that call
     * has run.
     */
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_fm_personal_name)
    TextView tvFmPersonalName;
    @BindView(R.id.tv_fm_personal_employee_id)
    TextView tvFmPersonalEmployeeId;
    @BindView(R.id.ll_personal_info)
    LinearLayout llPersonalInfo;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_personal_schedule)
    LinearLayout llPersonalSchedule;

    @BindView(R.id.ll_personal_appointment)
    LinearLayout llPersonalAppointment;
    @BindView(R.id.ll_personal_salary)
    LinearLayout llPersonalSalary;
    @BindView(R.id.ll_personal_dailysign)
    LinearLayout llPersonalDailysign;
    @BindView(R.id.ll_personal_toolkit)
    LinearLayout llPersonalToolkit;
    @BindView(R.id.ll_personal_work)
    LinearLayout llPersonalWork;
    @BindView(R.id.ll_personal_study)
    LinearLayout llPersonalStudy;
    @BindView(R.id.ll_personal_setting)
    LinearLayout llPersonalSetting;
    @BindView(R.id.tv_work_state)
    TextView tvWorkState;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.ll_personal_train_management)
    LinearLayout llPersonalTrainManagement;
    @BindView(R.id.ll_personal_info_management)
    LinearLayout llPersonalInfoManagement;

    /**
     * Session user read in initView; when it is null the header, title actions and mode toggles
     * are never set up.
     */
    private User user;
    /**
     * profileSubscription and workStatusSubscription are created in subscribeEvents,
     * tabSubscription in loadData, and all three are released in onDestroyView.
     */
    private Subscription profileSubscription;
    private Subscription workStatusSubscription;
    private Subscription tabSubscription;

    /**
     * Read from the "param1" argument; its biz_type decides isInternetMode.
     */
    private SectionBean section;

    /**
     * Starts false and becomes true only when section is present and its biz_type equals
     * "internet".
     */
    private boolean isInternetMode;//互联网模式
    /**
     * Also used as the preselected index of the status dialog, so 0 must stay the offline entry
     * and 1 the online entry.
     */
    private int workStatus = 0;//用户工作状态 0：休息    1:工作

    public PersonalFragment() {
        //必须要有一个空的构造方法
    }

    /**
     * The section is stored under "param1", the same key loadArguments reads back, so the two keys
     * must match.
     */
    public static PersonalFragment newInstance(SectionBean section) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments section stays null and the fragment behaves as non-internet mode.
     */
    private void loadArguments(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            section = (SectionBean) bundle.getSerializable("param1");
        }
    }

    @Override
    protected void setTitleName(TextView tvCenter) {
        tvCenter.setText(R.string.personal_title);
    }

    @Override
    public void initView() {
        loadArguments();

        ivLeft.setVisibility(View.GONE);
        user = SessionManager.fetchSysUsers(User.class);

        // Subscriptions are made before the null-user return, so avatar and status events are
        // handled even when no user is logged in.
        subscribeEvents();

        if (null == user) return;

        User user = SessionManager.fetchSysUsers(User.class);

        // getAvatarResource returns either a URL string or a drawable resource id, and the loader
        // is given either one.
        ImageLoader.getInstance().loadImage(getActivity(), ivAvatar, getAvatarResource(user));
        // Sizes the avatar as a square whose side is the measured height of linearLayout.
        ViewUtils.setSquareSize(ivAvatar, ViewUtils.measureHeight(linearLayout));

        tvFmPersonalName.setText(user.getName());
        tvFmPersonalEmployeeId.setText("工号：" + user.getEmployee_id());

        initTitleActions();

        // For example, biz_type "internet" gives true; any other value, or a null section, leaves
        // it false.
        if(section != null) {
            isInternetMode = TextUtils.equals("internet", section.getBiz_type());
        }

        // The service row and the status label appear only in internet mode.
        if(isInternetMode){
            llService.setVisibility(View.VISIBLE);
            tvWorkState.setVisibility(View.VISIBLE);
        }else{
            llService.setVisibility(View.GONE);
            tvWorkState.setVisibility(View.GONE);
        }
    }

    /**
     * Community-role users get the schedule row and label hidden and the avatar made unclickable,
     * and no request is sent. Other users send setTreatState with an empty status and take the
     * returned status as the current state.
     */
    private void refreshWorkStatus(final boolean isFirstEntry){
        if(TextUtils.equals(UserHelper.getServiceRole(),"community")){
            llPersonalSchedule.setVisibility(View.GONE);
            tvWorkState.setVisibility(View.GONE);
            rlAvatar.setClickable(false);
            return;
        }
        //是否开始接诊
        call = ConsultManager.setTreatState("", new BaseNetworkCallback<HttpResultNew<SetTreatStateBean>>(){
            @Override
            public void onError(TxException e) {

            }

            @Override
            public void onSuccess(HttpResultNew<SetTreatStateBean> hrn) {
                // A response counts as valid only with code 0 and non-null data; anything else
                // goes to the empty onError, so the label keeps its old text.
                if (hrn.getCode() == 0 && hrn.getData() != null) {
                    SetTreatStateBean data = hrn.getData();
                    if (data != null) {
                        workStatus = data.getStatus();
                        if(tvWorkState != null) {
                            // Status 1 shows the online label in white on orange; any other value
                            // shows the offline label in grey.
                            if (1 == workStatus) {
                                tvWorkState.setText("咨询在线");
                                tvWorkState.setTextColor(Color.parseColor("#ffffff"));
                                tvWorkState.setBackgroundColor(Color.parseColor("#FAAF26"));
                            } else {
                                // When isFirstEntry is true, an offline state also triggers
                                // changeWorkStatus("1", null); the grey label set next is replaced
                                // once that request returns.
                                if (isFirstEntry) {//首次刷新时主动更改下状态
                                    changeWorkStatus("1", null);
                                }

                                tvWorkState.setText("咨询离线");
                                tvWorkState.setTextColor(Color.parseColor("#B5B5B5"));
                                tvWorkState.setBackgroundColor(Color.parseColor("#DADADA"));

                            }
                        }
                    }
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }
        });
    }

    /**
     * Status is "0" or "1", matching the dialog index, and context is handed to the callback (null
     * when called from the refresh path). Errors are shown as a toast of the detail message.
     */
    private void changeWorkStatus(String status, Context context){
        ConsultManager.setTreatState(status, new BaseNetworkCallback<HttpResultNew<SetTreatStateBean>>(context) {
            @Override
            public void onError(TxException e) {
                PersonalFragment.this.showToast(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<SetTreatStateBean> hrn) {
                if (hrn.getCode() == 0 && hrn.getData() != null) {
                    SetTreatStateBean data = hrn.getData();
                    workStatus = data.getStatus();
                    if(tvWorkState != null) {
                        if (1 == workStatus) {
                            tvWorkState.setText("咨询在线");
                            tvWorkState.setTextColor(Color.parseColor("#ffffff"));
                            tvWorkState.setBackgroundColor(Color.parseColor("#FAAF26"));
                        } else {
                            tvWorkState.setText("咨询离线");
                            tvWorkState.setTextColor(Color.parseColor("#B5B5B5"));
                            tvWorkState.setBackgroundColor(Color.parseColor("#DADADA"));
                        }

                        //通知工作状态已变更
                        RxBus.getInstance().post(new EventAction("EventChangeWorkStatus"));
                    }
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("NimConverFragment", "P onHiddenChanged ==");
    }

    private void showWorkStatusDialog(){

        // The item order matches the status values: picking index 1, the online entry, sends "1".
        final String items[] = {"咨询离线", "咨询在线"};

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, workStatus, new DialogInterface.OnClickListener() {
                    // Choosing any item, including the one already checked, sends a request and
                    // closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                        changeWorkStatus(String.valueOf(which),getActivity());

                        dialog.dismiss(); // 关闭dialog
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initTitleActions() {

        // The tag records which icon resource is shown on each title button.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the contact list is still loading, the search screen is not opened and a
                // toast asks the user to wait.
                if (SharePrefUtils.isLoading(getActivity())) {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                    return;
                }else{
                    launchActivity(MultiSearchActivity.class);
                }
            }
        });
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_plus_w);
        ivRight2.setImageResource(R.mipmap.ic_plus_w);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to ivRight, the search icon, although it is opened from
                // ivRight2.
                new AddPopupWindow(getActivity()).showPopupWindow(ivRight);
            }
        });
    }

    //加载头像
    private Object getAvatarResource(User user) {
        // Only an avatar whose string form starts with "http" is used as an image URL. Otherwise
        // gender picks an icon: 0 gives the female icon and any other value the male one, so a
        // user with avatar "a.png" and gender 1 gets the male icon.
        if (user.getAvatar() != null && String.valueOf(user.getAvatar()).startsWith("http") ) {
            return user.getAvatar();
        } else {
            if (user.getGender() == 0) {
                return R.mipmap.ic_female;
            } else {
                return R.mipmap.ic_male;
            }
        }
    }

    private void subscribeEvents(){
        // Each subscription is stored in its own field, so all of them are unsubscribed when the
        // view is destroyed.
        profileSubscription = RxBus.getInstance().toObservable(ProfileInfo.class)
                .subscribe(new Action1<ProfileInfo>() {
                    @Override
                    public void call(ProfileInfo data) {
                        // Updates the avatar with the event's value only while the fragment is
                        // attached and the view is bound.
                        if (getActivity() != null && isAdded()) {
                            if (ivAvatar != null) {
                                ImageLoader.getInstance().loadImage(getActivity(), ivAvatar, data.value);

                            }
                        }
                    }
                });

        workStatusSubscription = RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(final EventAction data) {
                        if ("EventChangeWorkStatus" == data.id) {
                            //刷新工作状态
                            try {
                                // The exception is caught and printed here, so a failing refresh
                                // does not end this subscription.
                                refreshWorkStatus(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes the status once, then listens for home-tab events to refresh again.
     */
    @Override
    public void loadData() {
        refreshWorkStatus(false);

        tabSubscription = RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(final EventAction eventAction) {
                        if(TextUtils.equals("EventHomeTabPos", eventAction.id)){//首页 tabs切换
                            // Reacts only when the current tab position is 4. A repeat tap on the
                            // same tab only adds a log line; both cases refresh the status.
                            if(4 == eventAction.currentPos){
                                //如果意图再次点击
                                if(eventAction.clickPos == eventAction.currentPos){
                                    Logger.log("刷新个人中心");
                                }

                                //刷新工作状态
                                refreshWorkStatus(false);
                            }
                        }
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the view built by the base class;
        // the fields stay null without this call.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        Log.e("PersonalFragment", "P onResume ==");

        try {
            // Refreshes on every resume, as well as in loadData and on tab events, so several
            // status requests can run close together.
            refreshWorkStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before calling super so the events stop reaching this fragment once its
        // view is gone.
        if (profileSubscription != null && !profileSubscription.isUnsubscribed()) {
            profileSubscription.unsubscribe();
        }
        if (!workStatusSubscription.isUnsubscribed()) {
            workStatusSubscription.unsubscribe();
        }
        if (tabSubscription != null && !tabSubscription.isUnsubscribed()) {
            tabSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }


    @OnClick({2131297252, 2131297262, 2131297197, 2131297254, 2131297924, 2131297255, 2131297261, 2131297256,
            2131297260, 2131297251, 2131297263, 2131297265, 2131297257, 2131297253, 2131297264, 2131297266, 2131297259})
    public void onClick(View view) {
        // Only the info, schedule and settings cases build an explicit Intent; the others launch
        // through helper methods.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_personal_info:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                launchIntent(intent);
                break;
            case R.id.ll_personal_schedule:
                intent = new Intent(getActivity(), ScheduleActivity.class);
                launchIntent(intent);
                break;
            case R.id.ll_personal_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                launchIntent(intent);
                break;
            case R.id.ll_personal_share:
                launchActivity(SharePatientClientActivity.class);
                break;
            case R.id.rl_avatar://状态切换
                // Outside internet mode a tap on the avatar does nothing.
                if(isInternetMode){
                    showWorkStatusDialog();
                }
                break;
            case R.id.ll_personal_ca_manager:
                CAManagerActivity.start(getActivity());
                break;
            case R.id.ll_chat_record:
                // The record, e-card and help rows open fixed web pages in MDTWebActivity through
                // HybridActivityParams.
                MDTWebActivity.start(getActivity(), new HybridActivityParams()
                        .setUrl("https://portal.example:18081/front/hospital-doctor/#/treatRecord"));
                break;
            case R.id.ll_personal_e_card:
                MDTWebActivity.start(getActivity(), new HybridActivityParams()
                        .setUrl("https://portal.example:18081/front/hospital-doctor/#/jobCard"));
                break;
            case R.id.ll_personal_help:
                MDTWebActivity.start(getActivity(), new HybridActivityParams()
                        .setUrl("https://portal.example:18081/front/hospital/help.html"));
                break;
        }
    }
}
