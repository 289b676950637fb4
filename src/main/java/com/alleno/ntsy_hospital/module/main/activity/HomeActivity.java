/*
 * Runs the main screen: a tabbed pager of workstation sections, IM connection monitoring, an
 * optional emergency floating button and a double-back exit. initData registers IM observers and
 * starts the online monitor. It then builds tabs from cached sections before fetching fresh ones
 * through SectionApi; setupTabs saves whatever it shows through MessageDataEx. An RxBus event sets
 * pendingRefresh, and the next onResume removes the fragments and reloads from the network. IM
 * status callbacks send kick-outs and logouts that will not recover to LoginActivity, either at
 * once or through logoutPending on the next onResume.
 */
package com.alleno.ntsy_hospital.module.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.alleno.ntsy_hospital.CustomApplication;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.android_service.LocationHelper;
import com.alleno.ntsy_hospital.android_service.OnlineStateMonitor;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.api.AppUpdater;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.ca.CertSignManager;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.ntsy_hospital.module.main.fragment.MainFragment;
import com.alleno.ntsy_hospital.module.main.section.SectionApi;
import com.alleno.ntsy_hospital.module.mdt.HybridWebFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.message.video.TRTCMainActivity;
import com.alleno.ntsy_hospital.module.security_verify.LockActivity;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.ntsy_hospital.module.session.tools.UserPreferences;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.ExecutorHelper;
import com.alleno.txutils.util.PermissionRequest;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class HomeActivity extends BaseTitleActivity {
    /**
     * Static, and only ever set to true in this class: once any section seen by setupTabs has biz
     * type "internet", it stays true for the process, even across later tab rebuilds.
     */
    public static boolean hasInternetBiz = false;


    /**
     * ivLeft and rlTitle come from BaseTitleActivity; both are hidden on this screen.
     */
    @Override
    protected void setTitleName(TextView view) {
        view.setText("示例医院医护");
        ivLeft.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        setupViews();
    }

    @Override
    public void initData() {
        initIM();
        startBackgroundService();
        // Cached sections are passed in so tabs can appear at once; loadSections still fetches the
        // list from the server afterwards.
        loadSections(MessageDataEx.getTabInfoBeanList(this));
        subscribeEvents();
        toggleNotification();
        CertSignManager.getInstance().configureServerUrl();
        CertSignManager.getInstance().clearCertOnUserChange(this);
        requestPermissions();
        // The token lookup runs on a background executor because HmsInstanceId.getToken is a
        // blocking call that must not run on the main thread.
        ExecutorHelper.getInstance().execute(this::logHuaweiToken);
    }

    private void logHuaweiToken() {
        try {
            String appId = "YOUR_HMS_APP_ID";
            String token = HmsInstanceId.getInstance(this).getToken(appId, "HCM");
            Logger.log("华为推送token： " + token);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions() {
        PermissionRequest.of(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .setGrantListener(new PermissionRequest.GrantListener() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                    }
                });
        // Records the AMap location SDK's privacy notice as shown and agreed.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    /**
     * The tab selected after every rebuild of the tabs; always the first.
     */
    private final int initialTabPos = 0;

    /**
     * Replaced in full by each setupTabs call; the pager adapter and onActivityResult read it, and
     * clearFragments removes its members from the fragment manager.
     */
    private ArrayList<Fragment> fragments;

    private void subscribeEvents() {
        // Kept in the inherited subscription field.
        subscription = RxBus.getInstance().toObservable(ActionEvent.class)
                .subscribe(new Action1<ActionEvent>() {
                    @Override
                    public void call(ActionEvent event) {
                        handleEvent(event);
                    }

                    public void handleEvent(ActionEvent event) {
                        // This event id only marks a refresh; the tabs are rebuilt in the next
                        // onResume, not here, so an event received in the background does no
                        // fragment work.
                        if (TextUtils.equals(event.getId(), "2h2y345k6k6j2e2")) {
                            pendingRefresh = true;
                        } else if (TextUtils.equals(event.getId(), "EventHangUp")) {
                        }
                    }
                });
    }

    private void toggleNotification() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config != null) {
            // IM notifications stay on if either ring or vibrate is enabled and go off when both
            // are off; a null config leaves the current setting untouched.
            NIMClient.toggleNotification(config.ring || config.vibrate);
        }
    }

    View overlayView;

    /**
     * Does nothing while overlayView is null.
     */
    public void setOverlayVisible(boolean visible) {
        if (overlayView != null) {
            overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("HomeActivity", "onResume");
        // Either flag sends the user to login whenever this screen resumes: the kick-out flag set
        // in onIMStatusChanged, or logoutPending recorded while the app was in the foreground.
        if (CustomApplication.isShowKODialog
                || logoutPending) {
            startAnimActivity(LoginActivity.class);
        }

        if (pendingRefresh) {
            pendingRefresh = false;
            // Old fragments are removed first so the rebuilt adapter does not sit on top of stale
            // ones.
            clearFragments();
            // Passing null skips the cached tabs and waits for the server list; if that request
            // fails, setupTabs falls back to the cache.
            loadSections((List<SectionBean>) null);
        }
        // Paired with onPause, which passes true, so the IM notification config flips with this
        // screen's visibility.
        IMTools.setIMNotificationConfig(false);
    }


    /**
     * Set when IM reports a state that will not log in again by itself while the app is in the
     * foreground; checked in onResume.
     */
    private boolean logoutPending;

    /**
     * Non-null after the first back press; cancelled in onDestroy so its pending reset task does
     * not run afterwards.
     */
    private Timer exitTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销监听
        observeIM(false);
        // Stops the Android service after the IM observers above have been unregistered.
        AccountManager.stopAndroidService(this);
        if (exitTimer != null) {
            exitTimer.cancel();
        }
    }


    private void checkAppLock() {
        String lockCode = UserHelper.getLockCode(this);
        // Only an empty stored lock code opens LockActivity; when a code is set, nothing happens.
        if (TextUtils.isEmpty(lockCode)) {
            LockActivity.start(this, true, false);
        }
    }


    /**
     * 加载新的工作站信息
     */
    private void loadSections(List<SectionBean> sectionBeans) {
        // With cached sections, the tabs are built now and the callback gets no activity; with
        // none, the activity is passed and the tabs wait for the response. For example, with two
        // cached sections both show at once, a later successful response does not replace them in
        // this call, and an error only shows a toast.
        boolean hasData = sectionBeans != null && sectionBeans.size() > 0;
        if (hasData) {
            setupTabs(sectionBeans);
        }
        HomeActivity homeActivity = hasData ? null : this;
        BaseNetworkCallback<HttpResultNew<List<SectionBean>>> baseNetworkCallback = new BaseNetworkCallback<HttpResultNew<List<SectionBean>>>(homeActivity) {
            @Override
            public void onSuccess(HttpResultNew<List<SectionBean>> result) {
                // A non-zero code is handled as an error, so the same fallback and toast apply as
                // for a network failure.
                if (result.getCode() == 0) {
                    List<SectionBean> sections = result.getData();
                    if (!hasData) {
                        setupTabs(sections);
                    }
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                // With no cached tabs, setupTabs(null) still builds tabs from the saved list or
                // the default section, so the screen is not left without tabs.
                if (!hasData) {
                    setupTabs(null);
                }
                toast(e.getDetailMessage());
            }
        };
        SectionApi.fetchSections(baseNetworkCallback);
    }

    /**
     * Saves the shown sections so the next start can build tabs before the network responds.
     */
    private void saveTabs(List<SectionBean> sections) {
        MessageDataEx.setTabInfoBeanList(this, sections);
    }

    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_add_edit)
    ImageView ivAddEdit;


    /**
     * 初始化部分fragment
     */
    private void setupTabs(List<SectionBean> sections) {
        // Fallback order: the given list, then the saved list, then one default section with id
        // "1". A null list and an empty list both take the fallback.
        if (sections == null || sections.size() == 0) {
            sections = new ArrayList<>();
            List<SectionBean> localSs =
                    MessageDataEx.getTabInfoBeanList(this);
            if (localSs != null && localSs.size() > 0) {
                sections.addAll(localSs);
            } else {
                SectionBean bean = new SectionBean();
                bean.setAlias("yhgzz");
                bean.setName("医护工作站");
                bean.setId("1");
                sections.add(bean);
            }
        }
        // Saved even when the list came from the fallback, so the default section becomes the
        // cached list.
        saveTabs(sections);
        String[] mTitles = new String[sections.size()];
        fragments = new ArrayList<>();
        boolean hasEmergency = false;
        for (int i = 0; i < sections.size(); i++) {
            SectionBean s = sections.get(i);
            // Once the flag is true, later sections are not checked; a list with no "internet"
            // section leaves it as it was.
            if (!hasInternetBiz) {
                hasInternetBiz = TextUtils.equals("internet", s.getBiz_type());
            }
            // Records the first section as current, matching initialTabPos.
            if (i == 0) {
                MessageDataEx.setCurrentTabPos(sections.get(i).setCurrentTabPos(i));
            }
            // A null name shows as a dash instead of an empty tab title.
            mTitles[i] = StringUtils.nullToDash(s.getName());
            String router_android = s.getRouter_android();
            // A route starting with "http" opens as a web page in a HybridWebFragment with a title
            // bar; any other route, or none, gets a native MainFragment for the section.
            if (!TextUtils.isEmpty(router_android) && router_android.startsWith("http")) {
                HybridWebFragment fragment = HybridWebFragment
                        .newInstance(new HybridActivityParams()
                                .setUrl(router_android)
                                .setHasBackIcon(false).setHasTitleBar(true));
                fragments.add(fragment);
            } else {
                fragments.add(MainFragment.newInstance(s));
            }
        }


        // If the pager is not bound, the tabs are already saved but no adapter is set, and the
        // update, lock and emergency steps below are skipped as well.
        if (mViewPager == null) {
            ToastUtils.showShortGlobal("数据异常，请重新打开应用");
            return;
        }

        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        // A new adapter on each rebuild reads the fragments and titles built above.
        pagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mTab.setViewPager(mViewPager, mTitles, this, fragments);
        // A separate variable is needed because sections is reassigned above, so the listener
        // cannot capture it.
        List<SectionBean> finalTabs = sections;
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab records it as current and posts an event so that listeners can
                // refresh their work status.
                MessageDataEx.setCurrentTabPos(finalTabs.get(position).setCurrentTabPos(position));
                RxBus.getInstance()
                        .post(new EventAction("EventChangeWorkStatus"));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Every rebuild selects the first tab again.
        mTab.setCurrentTab(initialTabPos);
        mTab.invalidate();
        pagerAdapter.notifyDataSetChanged();
        mTab.notifyDataSetChanged();
        // The update check and the app lock check run after each tab build, so a refresh from
        // onResume repeats them.
        setupMainStatus();
        //急救按钮
        hasEmergency = MessageDataEx.findBySectionId(String.valueOf(9)) != null;
        // The float is shown or removed on every rebuild, depending on whether MessageDataEx finds
        // section id "9".
        updateEmergencyFloat(hasEmergency);
    }

    /**
     * Showing the float also starts location tracking; hiding it stops location before removing
     * the float, so the two stay in step.
     */
    private void updateEmergencyFloat(boolean hasEmergency) {
        if (hasEmergency) {
            showEmergencyFloat();
            startFloatingService();
        } else {
            LocationHelper.INSTANCE.stop();
            FloatingView.get().remove();
        }
    }

    private void startFloatingService() {
        LocationHelper.INSTANCE.start(this);
        LocationHelper.INSTANCE.requestPermissions();
    }

    private void showEmergencyFloat() {
        FloatingView.get().customView(R.layout.layout_float_emergency);
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                EmergencyCallActivity.launcher.launch(HomeActivity.this);
            }
        });
        // Pins the float to the bottom-start corner, 20 px from the side and 300 px above the
        // bottom; FrameLayout margins are in pixels, so the spacing changes with screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.setMargins(20, params.topMargin, params.rightMargin, 300);
        FloatingView.get().layoutParams(params);
        FloatingView.get().attach(this);
    }

    private FragmentPagerAdapter pagerAdapter;

    // 移除已添加的fragment，以便重新加载
    private void clearFragments() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        try {
            // There is nothing to remove before the first setupTabs has created an adapter.
            if (pagerAdapter == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragments == null) {
                    return;
                } else {
                    transaction.remove(fragment);
                }
            }
            // Allows the commit even after the state has been saved, which avoids the exception a
            // plain commit would throw at that point; any other failure is printed and ignored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMainStatus() {
        AppUpdater.checkUpdate(this, false);
        checkAppLock();
    }

    private void startBackgroundService() {
        OnlineStateMonitor.getInstance().start();
    }

    private void setupViews() {
    }

    /**
     * Counts back presses within the current two-second window.
     */
    private int backPressCount = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_add_edit)
    public void onViewClicked() {
        startAnimActivity(EditHeaderTagActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows a hint and starts a 2-second timer that resets the count; a
            // second press before then exits the app. A third press in the same window does
            // nothing, and the back key is always consumed.
            backPressCount++;
            if (backPressCount == 1) {
                ToastUtils.showShort(this, "再按一次退出");
                exitTimer = new Timer();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's own thread, not the main thread.
                        backPressCount = 0;
                    }
                }, 2000);
            }
            if (backPressCount == 2) {
                AppManager.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The observers are registered first; the connection check runs 10 seconds later through a
     * Handler on this thread's looper.
     */
    private void initIM() {
        observeIM(true);
        new Handler().postDelayed(() -> connectIMIfNeeded(), 10000);
    }

    private void connectIMIfNeeded() {
        StatusCode code = NIMClient.getStatus();
        // Reconnects only when the client is logged out or in a state that will not retry by
        // itself; otherwise the SDK's own status is left alone.
        if (code == StatusCode.UNLOGIN
                || code.wontAutoLogin()) {
            IMTools.connectNIM(this, false);
        }
    }

    private void observeIM(boolean register) {
        observeOnlineStatus(register);
        observeCustomNotification(register);

    }

    private void observeCustomNotification(boolean register) {
        IMTools.observeCustomNotification(this, register);
    }

    // 注册与注销须使用同一个实例
    private final Observer<StatusCode> statusCodeObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode runTimeState) {//更新当前状态
            onIMStatusChanged(runTimeState);
        }
    };

    private void observeOnlineStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusCodeObserver,
                register);
    }

    /**
     * Every status change is broadcast on RxBus first, then handled here.
     */
    private void onIMStatusChanged(StatusCode runTimeState) {
        RxBus.getInstance()
                .post(new EventAction("EventIMStatus", runTimeState));
        Logger.log("NIM-onlineStateListener: " + runTimeState.getValue());
        // A kick-out ends any active video call screen and sets the global kick-out flag that
        // onResume also checks. It then opens LoginActivity at once, unless this activity is
        // finishing.
        if (StatusCode.KICKOUT == runTimeState ||
                StatusCode.KICK_BY_OTHER_CLIENT == runTimeState) {
            if (!isFinishing()) {
                Activity dialog =
                        AppManager.getInstance().getActivity(TRTCMainActivity.class);
                if (dialog != null && !dialog.isFinishing()) {
                    ((TRTCMainActivity) dialog).finishCall();
                }
                CustomApplication.isShowKODialog = true;
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        } else if (runTimeState.wontAutoLogin()) {
            // In the foreground the login redirect waits for the next onResume through
            // logoutPending; in the background LoginActivity is started directly.
            if (AppManager.isAppForeground(this)) {
                logoutPending = true;
            } else {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        }
        // Checked on every status change, whichever branch ran above.
        if (CustomApplication.isFirstLunchToShowLock) {
            CustomApplication.startShowLock(this);
        }
    }

    /**
     * Skips super, so nothing is written to outState and the fragments are not saved for
     * restoration.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        IMTools.setIMNotificationConfig(true);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_home;
    }

    /**
     * Set by the RxBus event in subscribeEvents and consumed once in onResume.
     */
    private boolean pendingRefresh;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to all section fragments, whichever one started the request.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
