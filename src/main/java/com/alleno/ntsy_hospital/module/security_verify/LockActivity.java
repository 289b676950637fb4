/*
 * Runs a gesture-pattern screen in one of two modes, chosen by intent extras. It either unlocks
 * against a stored pattern or records a new one. Drawn patterns are turned into SHA-1 strings by
 * PatternLockUtils and compared with the lock code from UserHelper. All outcomes are decided in
 * the pattern listener's onComplete. In unlock mode, five wrong draws log the account out, and a
 * correct draw reconnects IM if needed and finishes. A fingerprint prompt starts one second after
 * initData when a pattern exists outside setting mode. An RxBus event can close the screen, and
 * onDestroy releases the listener, the fingerprint identifier and that subscription.
 */
package com.alleno.ntsy_hospital.module.security_verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.alleno.ntsy_hospital.CustomApplication;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.PreferenceStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 手势密码解锁、设置
 */

public class LockActivity extends BaseTitleActivity {

    @BindView(R.id.tv_custom_dialog_title)
    TextView tvCustomDialogTitle;
    @BindView(R.id.tv_custom_dialog_content)
    TextView tvCustomDialogContent;
    @BindView(R.id.tv_custom_dialog_cancel)
    TextView tvCustomDialogCancel;
    @BindView(R.id.tv_custom_dialog_confirm)
    TextView tvCustomDialogConfirm;
    @BindView(R.id.v_finger_dialog)
    LinearLayout vFingerDialog;

    @BindView(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_pain_again)
    TextView tvPain;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_show)
    View viewShow;

    private String tipConnectFourDots = "至少连接4个点";
    private String tipReleaseFinger = "完成后松手";
    private String tipTooShortRetry = "至少连接4个点，请重试";
    private String tipMismatchRetry = "与上次绘制不一致，请重试";
    private String tipNewPatternSaved = "您的新手势密码：";
    private String tipWrongPattern = "手势密码错误，请重试";
    private String tipRedrawToConfirm = "再次绘制图案进行确认";
    private String titleDrawPattern = "绘制手势密码";
    private String tipDrawYourPattern = "绘制您的图案";
    private String tipEnterOldPattern = "请绘制您的原手势密码";
    private String newPattern = "";
    private String savedPattern = "";
    private String targetUrl = "";  //跳转链接
    private boolean isSettingMode;
    private boolean isSettingCancelable;
    private volatile int remainingAttempts = 5;//剩余的尝试次数
    private volatile int maxAttempts = 5;//最大尝试次数
    private FingerprintIdentify fingerprintIdentify;
    private com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener fingerprintListener;
    boolean fingerprintPending = false;
    private PatternLockViewListener patternListener;
    private Subscription finishSubscription;
    int viewModeOnResume = 2;

    /**
     * Reads the mode flags from the intent. initView, initData and onResume all branch on
     * isSettingMode and isSettingCancelable, and both default to false when no extra was put.
     */
    @Override
    protected void setTitleName(TextView tvTitle) {
        isSettingMode = getIntent().getBooleanExtra("is_setting", false);
        isSettingCancelable = getIntent().getBooleanExtra("is_setting_cancel", false);
        tvTitle.setText(titleDrawPattern);
        targetUrl = getIntent().getStringExtra("target_url");
    }

    /**
     * The back arrow is shown only when setting may be cancelled. The right-hand "forgot gesture"
     * action skips verification entirely by logging out.
     */
    @Override
    public void initView() {
        if (isSettingCancelable) {
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
        tvRight.setText("忘记手势");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * The stored code is cleared first so that no later launch finds a pattern to verify against.
     * A plain "logout" string is then posted on EventBus for any subscribers.
     */
    private void logout() {
        //需要删除保存的手势密码
        UserHelper.saveLockCode(this, "");
        AccountManager.logout(this);
        EventBus.getDefault().post("logout");
    }

    @Override
    public void initData() {
        // Puts the app name in quotes inside the fingerprint dialog's title.
        tvCustomDialogTitle.setText("\"" + getString(R.string.app_name) + "\" 的触控ID");
        // Finishes this screen when an EventFinishStatement action arrives on RxBus. The
        // subscription is unsubscribed in onDestroy().
        finishSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction s) {
                if (TextUtils.equals("EventFinishStatement", s.id)) {
                    LockActivity.this.finish();
                }
            }
        });
        // The stored hash is read once here. Every comparison in onComplete uses this snapshot,
        // not a fresh read.
        savedPattern = UserHelper.getLockCode(this);
        // The redraw button empties newPattern, so the next draw is treated as the first of the
        // two setting steps again.
        tvPain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the pattern and hides the confirm panel before the next attempt.
                mPatternLockView.clearPattern();
                tvTips.setText(tipConnectFourDots);
                viewShow.setVisibility(View.GONE);
                newPattern = "";
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before saving, the commit records the current time under "app_time_record" and
                // clears CustomApplication.isShowLock. This button is only enabled once the
                // confirming draw has matched.
                long nowTime = System.currentTimeMillis();
                PreferenceStore.put(LockActivity.this, "app_time_record", nowTime);
                CustomApplication.isShowLock = false;

                UserHelper.saveLockCode(LockActivity.this, newPattern);
                if (LockActivity.this != null) {
                    LockActivity.this.finish();
                }

            }
        });
        // "Forgot gesture" appears only when there is a stored pattern to forget.
        tvRight.setVisibility(TextUtils.isEmpty(savedPattern) ? View.GONE : View.VISIBLE);
        // The listener is built once and reused, and the same instance is removed in onDestroy.
        if (patternListener == null) {
            patternListener = new PatternLockViewListener() {
                @Override
                public void onStarted() {
                    Log.d(getClass().getName(), "Pattern drawing started");
                    tvTips.setText(tipReleaseFinger);
                }

                @Override
                public void onProgress(List<PatternLockView.Dot> pattern) {
                    Log.d(getClass().getName(), "Pattern progress: " +
                            PatternLockUtils.patternToString(mPatternLockView, pattern));
                }

                @Override
                public synchronized void onComplete(List<PatternLockView.Dot> pattern) {

                    // 图案绘制完成时进入此处
                    Log.d(getClass().getName(), "Pattern complete: " +
                            PatternLockUtils.patternToString(mPatternLockView, pattern));

                    if (isSettingMode) {
                        // 设置模式下已有手势密码时，先验证原手势密码
                        if (!TextUtils.isEmpty(savedPattern)) {
                            if (savedPattern.equals(PatternLockUtils.patternToSha1(mPatternLockView, pattern))) {
                                UserHelper.saveLockCode(LockActivity.this, "");
                                if (LockActivity.this != null) {
                                    LockActivity.this.finish();
                                }
                                // 再次绘制旧手势密码获得新的手势密码进行保存后进入此类
                                LockActivity.start(LockActivity.this,
                                        true, false);
                            } else {
                                showErrorPattern();
                                tvTips.setText(tipWrongPattern);
                            }
                            return;
                        }

                        // First step of a new pattern. Fewer than 4 dots is rejected, and the
                        // drawing is wiped after 1000 ms so the error stays visible briefly.
                        if (TextUtils.isEmpty(newPattern)) {
                            if (pattern.size() < 4) {
                                tvTips.setText(tipTooShortRetry);
                                showErrorPattern();
                                tvTips.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPatternLockView.clearPattern();
                                    }
                                }, 1000);
                            } else {
                                // The first valid draw is kept as a hash. The commit panel is
                                // shown but kept disabled and gray until a second draw matches.
                                newPattern = PatternLockUtils.patternToSha1(mPatternLockView, pattern);
                                viewShow.setVisibility(View.VISIBLE);
                                tvCommit.setEnabled(false);
                                tvCommit.setTextColor(getResources().getColor(R.color.group_list_gray));

                                tvTips.setText(tipRedrawToConfirm);
                                mPatternLockView.clearPattern();
                            }
                        } else {
                            // Confirm step. A match enables commit. A mismatch keeps newPattern,
                            // so the user can retry the confirmation without redrawing the first
                            // step.
                            if (newPattern.equals(PatternLockUtils.patternToSha1(mPatternLockView, pattern))) {
                                tvTips.setText(tipNewPatternSaved);
                                tvCommit.setEnabled(true);
                                tvCommit.setTextColor(getResources().getColor(R.color.colorPrimary));

                            } else {
                                showErrorPattern();
                                tvTips.setText(tipMismatchRetry);
                            }
                        }

                    } else {


                        // 绘制的图案与已保存的图案不一致时进入
                        if (!TextUtils.isEmpty(savedPattern) && !savedPattern.equals(PatternLockUtils.patternToSha1(mPatternLockView, pattern))) {
                            // The counter is clamped at 0. Starting from 5, the fifth mismatch
                            // takes it to 0 and triggers logout, and any later mismatch logs out
                            // again.
                            remainingAttempts--;
                            remainingAttempts = remainingAttempts > 0 ? remainingAttempts : 0;

                            if (remainingAttempts == 0) {
                                // 剩余的输入次数已用0之后退出该账号(相当于登出)
                                logout();
                            }
                            // The remaining count is formatted into the finger_not_match string,
                            // so the tip is shown even on the draw that logs out.
                            String tips = getString(R.string.finger_not_match, remainingAttempts);
                            tvTips.setText(tips);
                            showErrorPattern();
                        } else {

                            // ↓ 锁屏关闭之后的操作

                            mPatternLockView.setViewMode(0);
                            // After a correct draw, IM is reconnected if needed and the lock flag
                            // is cleared before finishing.
                            checkImStatus();
                            Logger.log("更新时间防止登录成功设置手势之后，防止弹出指纹手势验证界面");
                            CustomApplication.isShowLock = false;
                            if (LockActivity.this != null) {
                                LockActivity.this.finish();
                            }
                        }
                    }
                }

                @Override
                public void onCleared() {
                    Log.d(getClass().getName(), "Pattern has been cleared");
                }
            };
        }
        // The listener is attached after the fields it reads are set. It is detached in onDestroy.
        mPatternLockView.addPatternLockListener(patternListener);

        // The fingerprint prompt starts only when unlocking an existing pattern.
        if (!TextUtils.isEmpty(savedPattern) && !isSettingMode) {
            scheduleFingerprint();
        }
    }

    /**
     * 云信未登录或被踢下线时重新连接
     */
    private void checkImStatus() {
        // Reconnects only when the status is UNLOGIN or KICKOUT. In every case, the original
        // intent is returned with RESULT_OK so a caller waiting for a result sees the unlock.
        StatusCode statusCode = NIMClient.getStatus();
        Logger.log("LockActivity", statusCode.toString() + " : 云信未登录且未显示“互踢弹窗”时，执行手动登录");
        if (StatusCode.UNLOGIN == statusCode || StatusCode.KICKOUT == statusCode) {
            IMTools.connectNIM(this, true);
        }
        setResult(Activity.RESULT_OK, getIntent());
    }

    /**
     * 手势密码登录
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LockActivity.class);
        context.startActivity(intent);
    }

    /**
     * 手势密码设置
     */
    public static void start(Context context, boolean isSetting, boolean isSettingCancel) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra("is_setting", isSetting);
        intent.putExtra("is_setting_cancel", isSettingCancel);
        context.startActivity(intent);
    }


    /**
     * Sets the view to mode 2. It is a no-op when the view is not bound.
     */
    public void showErrorPattern() {
        if (mPatternLockView == null) return;
        mPatternLockView.setViewMode(2);
    }

    /**
     * Back is swallowed unless the screen was opened as cancellable, so unlock cannot be dismissed
     * this way.
     */
    @Override
    public void onBackPressed() {
        if (isSettingCancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public int getViewByXml() {
        return R.layout.security_verification_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Makes the window background transparent (color 0).
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Delays identification by 1000 ms using a Handler on the calling thread's looper. Each call
     * posts its own run, so repeated calls can start identification more than once.
     */
    public void scheduleFingerprint() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startFingerprint();
            }
        }, 1000);
    }

    /**
     * Returns early when the dialog view is not bound. A new FingerprintIdentify is made on each
     * call, while the listener is created once and reused.
     */
    public void startFingerprint() {
        if (vFingerDialog == null) return;
        fingerprintIdentify = new FingerprintIdentify(this);
        if (fingerprintListener == null) {
            fingerprintListener = new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener() {
            };
        }
        // Starts identification with 3 as the first argument. The dialog is shown only if the isFingerprintEnable()
        // check on the identifier passes.
        fingerprintIdentify.startIdentify(3, fingerprintListener);
        if (fingerprintIdentify.isFingerprintEnable()) {
            vFingerDialog.setVisibility(View.VISIBLE);
        } else {
            vFingerDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("lockActivity", "onStart");
    }

    /**
     * Refreshes the tip text each time the screen shows. The fingerprint dialog is hidden whenever
     * the screen is in setting mode or has no stored pattern.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModeOnResume = 2;
        if (fingerprintPending) {
            scheduleFingerprint();
        }
        if (!TextUtils.isEmpty(savedPattern) && !isSettingMode) {
            tvTips.setText(tipDrawYourPattern);
        } else {
            if (isSettingCancelable) {
                // In cancellable setting mode, the tip asks for the original pattern first.
                tvTips.setText(tipEnterOldPattern);
            }
            vFingerDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("lockActivity", "onPause");
    }

    @Override
    protected void onDestroy() {
        // Detaches the pattern listener, cancels any running identification and ends the RxBus
        // subscription before the base teardown.
        mPatternLockView.removePatternLockListener(patternListener);

        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
        if (finishSubscription != null) {
            finishSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Retry schedules identification again after the same one-second delay. Cancel stops
     * identification and hides the dialog, leaving the pattern as the only way in.
     */
    @OnClick({R.id.tv_custom_dialog_cancel, R.id.tv_retry_finger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retry_finger:
                scheduleFingerprint();
                break;
            case R.id.tv_custom_dialog_cancel:
                if (fingerprintIdentify != null) {
                    fingerprintIdentify.cancelIdentify();
                }
                vFingerDialog.setVisibility(View.GONE);
                break;
        }
    }
}
