/*
 * Shows the signed-in user's profile (avatar, name, employee number) together with a rest/work
 * badge, and lets the user switch between the two states. Status is read and written through
 * ConsultManager.setTreatState. Each request first hides the badge and makes the avatar
 * unclickable through setWorkStateVisible, and a successful reply stores the server's status in
 * workStatus and restyles tvWorkState. RxBus subscriptions reload the avatar on ProfileInfo events
 * and re-query the status on work-status and home-tab events, and onDestroyView releases them.
 * onResume rereads the session user, and when none is stored it opens the login screen and logs
 * out.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.module.personal.activity.MyQRcodeActivity;
import com.alleno.ntsy_hospital.module.personal.activity.PersonalInfoActivity;
import com.alleno.ntsy_hospital.module.personal.event.ProfileInfo;
import com.alleno.ntsy_hospital.module.personal.model.User;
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

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class NursePersonalFragment extends BaseTitleFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.tv_fm_personal_name)
    TextView tvFmPersonalName;

    @BindView(R.id.tv_fm_personal_employee_id)
    TextView tvFmPersonalEmployeeId;

    /**
     * 工作状态
     */
    @BindView(R.id.tv_work_state)
    TextView tvWorkState;

    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_left_qr_code)
    ImageView ivLeftQrCode;

    @BindView(R.id.iv_left_setting)
    ImageView ivLeftSetting;


    /**
     * Reread from SessionManager on every onResume, so profile edits made elsewhere show up when
     * the fragment returns.
     */
    private User user;

    private Subscription profileSubscription;
    private Subscription workStatusSubscription;
    private Subscription tabSubscription;

    /**
     * Last status code returned by the server, 0 for rest and 1 for work. It doubles as the
     * preselected index in showStatusDialog, whose items are ordered to match these codes.
     */
    private int workStatus = 0;

    /**
     * The section is stored under "param1", which is the key initView reads back.
     */
    public static NursePersonalFragment newInstance(SectionBean section) {
        NursePersonalFragment f = new NursePersonalFragment();
        Bundle b = new Bundle();
        b.putSerializable("param1", section);
        f.setArguments(b);
        return f;
    }

    /**
     * Stays null when the fragment is created without arguments.
     */
    private SectionBean section;


    /**
     * setupTitleActions also sets ivRight's visibility, image and listener, so whichever of the
     * two runs last decides what that button shows and does.
     */
    @Override
    protected void setTitleName(TextView tv_title) {
        tv_title.setText("我的");
        ivRight.setVisibility(View.GONE);
        ivRight.setImageResource(R.drawable.ic_personal_setting_w);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SettingActivity.class);
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_nurse;
    }

    /**
     * Arguments are read first, then icons are tinted, RxBus subscriptions are opened and the
     * title buttons are configured.
     */
    @Override
    public void initView() {
        Bundle bd = getArguments();
        if (bd != null) {
            section = (SectionBean) bd.getSerializable("param1");
        }

        ivLeft.setVisibility(View.GONE);

        setupIconColor();
        subscribeEvents();
        setupTitleActions();
    }

    /**
     * Each button's tag is set to the resource id of the drawable it shows.
     */
    private void setupTitleActions() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white);
        ivRight.setImageResource(R.mipmap.ic_search_white);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search stays blocked while SharePrefUtils reports that loading is still in
                // progress, and a toast is shown instead.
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
                AddPopupWindow addpop = new AddPopupWindow(getActivity());
                // The popup is anchored at ivRight, the search button, and not at ivRight2, which
                // was the button tapped.
                addpop.showPopupWindow(ivRight);
            }
        });
    }

    private void setupIconColor() {
        int ic_color_res = getResources().getColor(R.color.colorPrimaryLight);
        ivLeftQrCode.setColorFilter(ic_color_res);
        ivLeftSetting.setColorFilter(ic_color_res);
    }

    /**
     * Returns Object because the loader accepts either the user's avatar value or a drawable
     * resource id. A null user yields an empty string. A user with no avatar falls back by gender:
     * gender 0 gives R.mipmap.ic_female, and any other value, e.g. 1, gives R.mipmap.ic_male.
     */
    private Object getAvatarSource(User user) {
        if (user == null) {
            return "";
        } else {
            Object avatar = user.getAvatar();
            if (avatar == null) {
                if (user.getGender() == 0) {//0-女，1-男
                    avatar = R.mipmap.ic_female;
                } else {
                    avatar = R.mipmap.ic_male;
                }
            }
            return avatar;
        }
    }


    private void subscribeEvents() {
        //更新头像
        profileSubscription = RxBus.getInstance().toObservable(ProfileInfo.class)
                .subscribe(new Action1<ProfileInfo>() {
                    @Override
                    public void call(ProfileInfo options) {

                        // Events can arrive while the fragment is detached, and without an
                        // activity there is no context for the image loader.
                        if (getActivity() == null) {
                            return;
                        }
                        ImageLoader.getInstance();
                        ImageLoader.loadImage(getActivity(), ivAvatar, options.value);
                    }
                });

        //工作状态变化
        workStatusSubscription = RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(EventAction options) {
                        if ("EventChangeWorkStatus" == options.id) {
                            // The try/catch keeps an exception from leaving the RxBus callback,
                            // where it would reach a subscription that has no error handler.
                            try {
                                loadWorkState(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public boolean isTabHolderVisible() {
        return true;
    }

    @Override
    public void loadData() {
        // The badge starts in the rest style until the first status reply restyles it.
        tvWorkState.setText("休息中");
        tvWorkState.setTextColor(Color.parseColor("#B5B5B5"));
        tvWorkState.setBackgroundColor(Color.parseColor("#DADADA"));

        //加载工作状态
        loadWorkState(false);
        //监听事件，tab切换刷新状态
        tabSubscription = RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(EventAction options) {
                        // Only tab events whose currentPos is 4 trigger a reload. With clickPos 4
                        // and currentPos 4, the refresh is also logged. With clickPos 2 and
                        // currentPos 4, the status is reloaded without the log line.
                        if (TextUtils.equals("EventHomeTabPos", options.id) && options.currentPos == 4) {
                            if (options.clickPos == options.currentPos) {
                                Logger.log("刷新个人中心");
                            }
                            loadWorkState(false);
                        }
                    }
                });

    }


    @Override
    public void onResume() {
        // Runs before the status query. When no user is stored, refreshUserInfo starts the login
        // flow, but the status query below is still issued.
        refreshUserInfo();
        try {
            loadWorkState(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    /**
     * 更新用户详细信息
     */
    private void refreshUserInfo() {
        user = SessionManager.fetchSysUsers(User.class);
        if (user == null) {
            // Login is started before logout, and the early return keeps the null user away from
            // the view code below.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            logout();
            return;
        }
        ImageLoader.getInstance();
        ImageLoader.loadImage(getActivity(), ivAvatar, getAvatarSource(user));
        // The avatar is sized as a square whose side equals the measured height of linearLayout.
        ViewUtils.setSquareSize(ivAvatar, ViewUtils.measureHeight(linearLayout));
        tvFmPersonalName.setText(user.getName());
        tvFmPersonalEmployeeId.setText("工号：" + user.getEmployee_id());
    }

    @Override
    public void onDestroyView() {
        // Each subscription is in its own field, so all of them are released here.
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

    /**
     * The rl_avatar click only reaches this method while setWorkStateVisible(true) has left the
     * avatar clickable.
     */
    @OnClick({R.id.ll_personal_setting, R.id.ll_personal_info, R.id.ll_personal_appointment, R.id.rl_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_setting://设置
                launchActivity(SettingActivity.class);

                break;
            case R.id.ll_personal_info://个人信息
                launchIntent(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.ll_personal_appointment://我的二维码
                launchIntent(new Intent(getActivity(), MyQRcodeActivity.class));
                break;
            case R.id.rl_avatar://更改在线状态
                showStatusDialog();
                break;

        }
    }

    /**
     * 选择工作状态
     */
    private void showStatusDialog() {
        // The item position is sent as the status code. Picking "工作" at index 1 calls
        // updateWorkState("1", ...), and workStatus preselects the current state. Touching outside
        // cancels the dialog without sending anything.
        String[] items = new String[]{"休息", "工作"};
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, workStatus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateWorkState(String.valueOf(which), getActivity());
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    /**
     * 更改工作状态
     */
    private void updateWorkState(String status, Context context) {
        // The badge stays hidden until the server confirms the change.
        setWorkStateVisible(false);

        ConsultManager.setTreatState(status, new BaseNetworkCallback<HttpResultNew<SetTreatStateBean>>(context) {
            @Override
            public void onSuccess(HttpResultNew<SetTreatStateBean> result) {
                if (result.getCode() == 0) {
                    setWorkStateVisible(true);

                    SetTreatStateBean data = result.getData();
                    // The badge is styled from the status the server returns, not from the value
                    // that was requested.
                    workStatus = data.getStatus();
                    if (tvWorkState != null) {
                        if (1 == workStatus) {
                            tvWorkState.setText("工作中");
                            tvWorkState.setTextColor(Color.parseColor("#ffffff"));
                            tvWorkState.setBackgroundColor(Color.parseColor("#FAAF26"));
                        } else {
                            tvWorkState.setText("休息中");
                            tvWorkState.setTextColor(Color.parseColor("#B5B5B5"));
                            tvWorkState.setBackgroundColor(Color.parseColor("#DADADA"));
                        }
                    }
                } else {
                    // A non-zero code goes through onError, so the user gets a toast and the badge
                    // stays hidden.
                    onError(new TxException(result.getMessage()));
                }

            }

            @Override
            public void onError(TxException txe) {
                showToast(txe.getDetailMessage());

                setWorkStateVisible(false);
            }
        });
    }


    private void logout() {
        // After the account is cleared, the "logout" string is posted on the default EventBus for
        // any listeners.
        AccountManager.logout(getActivity());
        EventBus.getDefault().post("logout");
    }

    /**
     * 加载工作状态
     * forceRest 为 true 且当前处于休息中时，切换为工作状态
     */
    private void loadWorkState(final boolean forceRest) {
        //图文社区端不展示
        if (TextUtils.equals(UserHelper.getServiceRole(), "community")) {
            // For the community role no request is sent, and the avatar is made unclickable, so
            // the status dialog cannot be opened.
            tvWorkState.setVisibility(View.GONE);
            rlAvatar.setClickable(false);
            return;
        }


        setWorkStateVisible(false);
        // Uses the same endpoint as updateWorkState, but the status argument marks a query, and no
        // context is passed to the callback.
        ConsultManager
                .setTreatState(
                        "",   //——上班状态 0：休息中，1：工作中 ; ” ”查询工作状态
                        new BaseNetworkCallback<HttpResultNew<SetTreatStateBean>>() {
                            @Override
                            public void onSuccess(HttpResultNew<SetTreatStateBean> result) {
                                if (result.getCode() == 0) {
                                    setWorkStateVisible(true);

                                    SetTreatStateBean data = result.getData();
                                    workStatus = data.getStatus();

                                    if (tvWorkState != null) {
                                        if (1 == workStatus) {
                                            tvWorkState.setText("工作中");
                                            tvWorkState.setTextColor(Color.parseColor("#ffffff"));
                                            tvWorkState.setBackgroundColor(Color.parseColor("#FAAF26"));
                                        } else {
                                            // The follow-up update runs its own request, and its
                                            // callback restyles the badge once it succeeds. Until
                                            // then the rest style below stays in place.
                                            if (forceRest) {
                                                updateWorkState("1", null);
                                            }

                                            tvWorkState.setText("休息中");
                                            tvWorkState.setTextColor(Color.parseColor("#B5B5B5"));
                                            tvWorkState.setBackgroundColor(Color.parseColor("#DADADA"));
                                        }
                                    }
                                } else {
                                    onError(new TxException(result.getMessage()));
                                }

                            }

                            @Override
                            public void onError(TxException txe) {
                                // Unlike updateWorkState, a failed query only hides the badge and
                                // shows no toast.
                                setWorkStateVisible(false);
                            }
                        });
    }

    private void setWorkStateVisible(boolean visible) {
        // Network callbacks can arrive after unbind has set these views to null, so the method
        // does nothing in that case.
        if (tvWorkState == null || rlAvatar == null) {
            return;
        }

        if (visible) {
            tvWorkState.setVisibility(View.VISIBLE);
            rlAvatar.setClickable(true);
        } else {
            tvWorkState.setVisibility(View.GONE);
            rlAvatar.setClickable(false);
        }
    }

}
