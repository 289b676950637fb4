/*
 * Asks the user for a four-character code tied to the account phone stored in the session, checks
 * it on the server, and then moves on to the next step of a login, password or device-binding
 * flow. Two launch extras set the mode: KEY_INIT_PWD chooses between logging in with the code and
 * calling the phone-code check, and target_class decides what happens after success. initView
 * reads the extras and the phone before initData may request a code. A TimeCountDown on the resend
 * view limits how often new codes can be asked for. On success the screen opens the target screen,
 * posts an RxBus event or reports the device, and then finishes.
 */
package com.alleno.ntsy_hospital.module.security_verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.login.ResetNewPwdActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.setting.activity.DeviceBindActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.widget.TimeCountDown;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.ActivityStackManager;

/**
 * The activity listens to its own resend countdown so that it can switch the resend view's
 * clickability as the timer starts and ends.
 */
public class VerifyCodeActivity extends BaseTitleActivity implements TimeCountDown.CountDownListener {
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_activity_next)
    TextView tvActivityNext;

    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;

    @BindView(R.id.edit_code)
    EditText editCode;

    /**
     * The account phone is read from the session in initView and sent unmasked with every request.
     */
    private String phone;
    /**
     * This is the screen to open after success. It is null when the extra is absent, in which case
     * ResetNewPwdActivity is used instead.
     */
    private Class<?> targetClass;
    /**
     * True selects login with the code and false selects the phone-code check. It defaults to true
     * when the extra is missing.
     */
    private boolean initPwd;

    @Override
    public int getViewByXml() {
        return R.layout.activity_verifycode;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("填写验证码");
    }

    @Override
    public void initView() {
        // The extras must be read first so that initData sees the chosen mode.
        readIntentExtras();
        tvResend.setOnTimerCountDownListener(this);
        phone = SessionManager.fetchSysUsers(User.class).getPhone();
        StringBuilder sb = new StringBuilder(phone);
        // Digits at indices 3 to 6 are masked, so 12345678901 becomes 123****8901. A phone shorter
        // than three characters makes replace throw, while one of 3 to 6 characters is cut at
        // index 3 and the stars are appended, so 12345 becomes 123****.
        sb.replace(3, 7, "****");
        tvPhone.setText(sb.toString());
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        initPwd = intent.getBooleanExtra("KEY_INIT_PWD", true);
        targetClass = (Class<?>) intent.getSerializableExtra("target_class");
    }

    @Override
    public void initData() {
        // In init-password mode no code is requested here. The countdown still starts, so resend
        // is blocked for one full cycle in both modes.
        if (!initPwd) {
            sendVerifyCode();
        }
        tvResend.startCountDown();
    }

    private void sendVerifyCode() {
        // A success result shows nothing. A non-zero code is passed to onError, so server
        // rejections and callback errors end in the same short toast.
        AccountManager.requestWithConfirm(phone, new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew result) {
                if (result.getCode() != 0) {
                    onError(new TxException(result));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showShortMessage(e.getDetailMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The running countdown is cancelled before the base class tears the screen down.
        tvResend.cancelCountDown();
        super.onDestroy();
    }

    @OnClick({R.id.tv_activity_next, R.id.tv_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_next:
                // Only the length is checked locally. Exactly four characters are required, and
                // anything else, empty included, gets the format toast and sends no request.
                if (editCode.getText().length() == 4) {
                    if (initPwd) {
                        // The code is passed as the credential, together with the fixed role
                        // string doctor.
                        AccountManager.login(this, "doctor", phone, editCode.getText().toString(), new BaseNetworkCallback(this) {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((HttpResultNew) o);
                            }

                            public void handleResult(HttpResultNew<SessionResult> result) {
                                if (result.getCode() == 0) {
                                    // Targets are matched by simple class name. A LoginActivity
                                    // target only gets the verify event and no new screen is
                                    // opened.
                                    if (targetClass != null && targetClass.getSimpleName().equals("LoginActivity"))
                                        RxBus.getInstance().post(new EventAction("EventBindDeviceVerify"));
                                    else {
                                        startAnimActivity(new Intent(VerifyCodeActivity.this, targetClass == null ? ResetNewPwdActivity.class : targetClass));
                                    }
                                    // The screen finishes after every success branch, whether or
                                    // not a new activity was started.
                                    if (VerifyCodeActivity.this != null) {
                                        finish();
                                    }
                                } else {
                                    onError(new TxException(result));
                                }
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtils.showShortMessage(e.getDetailMessage());
                            }
                        });
                    } else {
                        // This checks the code without logging in.
                        AccountManager.verifyPhoneCode(this, phone, editCode.getText().toString(), new BaseNetworkCallback(this) {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((HttpResultNew) o);
                            }

                            public void handleResult(HttpResultNew result) {
                                if (result.getCode() == 0) {
                                    // For a LoginActivity target, any open DeviceBindActivity is
                                    // closed through the activity stack and the device is reported
                                    // at once. For a DeviceBindActivity target, only the verify
                                    // event is posted.
                                    if (targetClass != null && targetClass.getSimpleName().equals("LoginActivity")) {
                                        ActivityStackManager.getInstance().finishActivity(DeviceBindActivity.class);
                                        bindDevice();
                                    } else if (targetClass != null && targetClass.getSimpleName().equals("DeviceBindActivity"))
                                        RxBus.getInstance().post(new EventAction("EventBindDeviceVerify"));
                                    else {
                                        // putExtras(getIntent()) copies every incoming extra,
                                        // KEY_INIT_PWD and target_class included, onto the intent
                                        // for the next screen.
                                        startAnimActivity(new Intent(VerifyCodeActivity.this, targetClass == null ? ResetNewPwdActivity.class : targetClass).putExtras(getIntent()));
                                    }
                                    if (VerifyCodeActivity.this != null) {
                                        finish();
                                    }
                                } else {
                                    onError(new TxException(result));
                                }
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtils.showShortMessage(e.getDetailMessage());
                            }
                        });
                    }
                } else {
                    toast("验证码格式不正确");
                }
                break;
            case R.id.tv_resend:
                // This requests a fresh code and restarts the timer. The countdown makes this view
                // unclickable until it finishes.
                sendVerifyCode();
                tvResend.startCountDown();
                break;
        }
    }

    /**
     * This is called just before finish(), so the reply arrives while or after the screen closes.
     * The callback is built without the activity and shows errors through the global toast.
     */
    private void bindDevice() {
        AccountManager.reportDevice(this, new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew) o);
            }

            public void handleResult(HttpResultNew result) {
                // 30009 is treated as success as well
                if (result.getCode() == 0 || 30009 == result.getCode()) {
                    // Success is announced only through an RxBus event, and nothing here
                    // navigates.
                    RxBus.getInstance().post(new EventAction("EventBindDeviceSuccess"));
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                com.alleno.txutils.util.ToastUtils.showShortGlobal(e.getDetailMessage());
            }
        });
    }

    @Override
    public void onCountDownStart() {
        // Together with onCountDownFinish, this keeps the resend view unclickable for the whole
        // countdown. A cancel leaves the clickable state as it was.
        tvResend.setClickable(false);
    }

    @Override
    public void onCountDownTick(int time) {
    }

    @Override
    public void onCountDownFinish() {
        tvResend.setClickable(true);
    }

    @Override
    public void onCountDownCancel() {

    }

    /**
     * The bundle is copied first, so the KEY_INIT_PWD value given here overrides any same key in
     * it. target_class, if wanted, must be in the bundle.
     */
    public static void start(Context context, Bundle bundle, boolean initPwd) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("KEY_INIT_PWD", initPwd);
        context.startActivity(intent);
    }
}
