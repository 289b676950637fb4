/*
 * Signs a doctor in by account and password, or by phone and SMS code, toggled by smsMode. Both
 * flows end in onLoginResult. It saves the returned session, then routes to home, password setup,
 * phone verification or device binding by result code. Device binding finishes elsewhere and comes
 * back two ways: an RxBus event that either enters home or reports this device, and an EventBus
 * LoginParams post that repeats the password login. The code countdown disables the resend button
 * while it runs and is cancelled on destroy.
 */
package com.alleno.ntsy_hospital.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.CustomApplication;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.login.auth.LoginParams;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.message.activity.OfflineDialogActivity;
import com.alleno.ntsy_hospital.module.security_verify.VerifyCodeActivity;
import com.alleno.ntsy_hospital.module.setting.activity.DeviceBindActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.widget.TimeCountDown;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.DeviceInfo;
import com.alleno.txutils.util.JsonUtils;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * 登录：账号密码登录或手机验证码登录。
 * 登录返回 30020（密码未初始化）时设置新密码（密码登录先验证手机），返回 30401（新设备）时去绑定设备
 */
public class LoginActivity extends BaseActivity implements TimeCountDown.CountDownListener {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TimeCountDown tvGetCode;
    @BindView(R.id.tv_login_mode)
    TextView tvLoginMode;

    /**
     * False shows password login and true shows SMS-code login. The mode button flips it and
     * showMode applies it.
     */
    private boolean smsMode;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Runs before the base onCreate work. onLoginParams relies on EventBus delivery to this
        // activity.
        setEventBusEnabled();
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        tvGetCode.setOnTimerCountDownListener(this);
        showMode();
    }

    @Override
    public void initData() {
        // 被踢下线后回到登录页：提示“该帐号已在其他设备登录”，本次已处理
        if (CustomApplication.isShowKODialog) {
            // Clearing the flag first means a recreated login screen does not open the dialog
            // again.
            CustomApplication.isShowKODialog = false;
            startActivity(new Intent(this, OfflineDialogActivity.class));
        }
        // Stored in the inherited subscription field. A bind-success event goes straight home; a
        // verify event first reports this device.
        subscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction event) {
                if (TextUtils.equals(EventAction.EventBindDeviceSuccess, event.id)) {
                    enterHome();
                } else if (TextUtils.equals(EventAction.EventBindDeviceVerify, event.id)) {
                    bindThisDevice();
                }
            }
        });
    }

    private void showMode() {
        // The mode switch also changes the account field's hint and keyboard. For example, SMS
        // mode shows a phone keypad and hides the password box.
        llCode.setVisibility(smsMode ? View.VISIBLE : View.GONE);
        etPassword.setVisibility(smsMode ? View.GONE : View.VISIBLE);
        etAccount.setHint(smsMode ? "请输入手机号" : "请输入账号");
        etAccount.setInputType(smsMode ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        tvLoginMode.setText(smsMode ? "密码登录" : "验证码登录");
    }

    @OnClick({R.id.tv_login, R.id.tv_login_mode, R.id.tv_get_code, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (smsMode) {
                    // Account and code are trimmed, but the password is passed as typed, so spaces
                    // in a password are kept.
                    loginWithCode(etAccount.getText().toString().trim(), etCode.getText().toString().trim());
                } else {
                    login(etAccount.getText().toString().trim(), etPassword.getText().toString());
                }
                break;
            case R.id.tv_login_mode:
                smsMode = !smsMode;
                showMode();
                break;
            case R.id.tv_get_code:
                // The code is sent to whatever is in the account field, which SMS mode labels as
                // the phone number.
                sendCode(etAccount.getText().toString().trim());
                break;
            case R.id.tv_forget_pwd:
                startAnimActivity(ResetPwdActivity.class);
                break;
        }
    }

    /**
     * 设备绑定后再次登录
     */
    @Subscribe
    public void onLoginParams(LoginParams params) {
        // The token from the bind flow goes in the password slot. Because it is non-null,
        // onLoginResult treats this as a password login.
        login(params.account, params.token);
    }

    private void login(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            toast("请输入账号和密码");
            return;
        }
        // The role and grant type are fixed strings, and the device id is sent along with the
        // credentials.
        mCall = AccountManager.loginWithPassword("doctor", "password", account, password,
                DeviceInfo.getDeviceId(this), new BaseNetworkCallback<HttpResultNew<SessionResult>>(this) {
                    @Override
                    public void onSuccess(HttpResultNew<SessionResult> result) {
                        // Passing the password marks this as a password login, which sends
                        // PWD_NOTINIT to phone verification instead of straight to setup.
                        onLoginResult(result, password);
                    }

                    @Override
                    public void onError(TxException e) {
                        toast(e.getDetailMessage());
                    }
                });
    }

    private void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.find_pwd_empty_phone);
            return;
        }
        AccountManager.requestWithConfirm(phone, new BaseNetworkCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew result) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable.
                tvGetCode.startCountDown();
            }

            @Override
            public void onError(TxException e) {
                toast(e.getDetailMessage());
            }
        });
    }

    private void loginWithCode(String phone, String code) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            toast("请输入手机号和验证码");
            return;
        }
        AccountManager.login(this, "doctor", phone, code, new BaseNetworkCallback<HttpResultNew<SessionResult>>(this) {
            @Override
            public void onSuccess(HttpResultNew<SessionResult> result) {
                // A null password marks an SMS login for the PWD_NOTINIT branch.
                onLoginResult(result, null);
            }

            @Override
            public void onError(TxException e) {
                toast(e.getDetailMessage());
            }
        });
    }

    /**
     * 0 登录成功；30020 密码未初始化（验证手机后设置密码）；30401 新设备需绑定。后两种也带回了会话
     */
    private void onLoginResult(HttpResultNew<SessionResult> result, String password) {
        int code = result.getCode();
        // Any other code stops here with the server message, and no session is saved.
        if (code != 0 && code != TxException.PWD_NOTINIT && code != TxException.NEED_BIND_DEVICE) {
            toast(result.getMessage());
            return;
        }
        // The session is saved for all three accepted codes before routing, so the follow-up
        // screens start with it already stored.
        saveSession(result.getData());
        if (code == 0) {
            enterHome();
        } else if (code == TxException.PWD_NOTINIT && password == null) {
            // 验证码登录已验证过手机，也没有初始密码：直接设置密码
            startActivity(new Intent(this, ResetNewPwdActivity.class).putExtra("old_password", ""));
        } else if (code == TxException.PWD_NOTINIT) {
            // Password login with PWD_NOTINIT lands here. The typed initial password travels as
            // old_password through phone verification to the password-setup step.
            Bundle bundle = new Bundle();
            bundle.putString("old_password", password);
            VerifyCodeActivity.start(this, bundle, false);
        } else {
            // Only NEED_BIND_DEVICE reaches this branch. The bind screen reads the two extras;
            // this login sets needVerifySMS2Bind and clears selfNewDevice.
            Intent intent = new Intent(this, DeviceBindActivity.class);
            intent.putExtra("selfNewDevice", false);
            intent.putExtra("needVerifySMS2Bind", true);
            startActivity(intent);
        }
    }

    private void saveSession(SessionResult session) {
        // Stores the access token, refresh token and expiry first, then the user as JSON, then the
        // chat account with the access token. isSameLastUser runs last, after the new user is
        // saved.
        SessionManager.getInstance().setAccessToken(this, session.getAccess_token());
        SessionManager.getInstance().setRefreshToken(this, session.getRefresh_token());
        SessionManager.getInstance().setExpiresIn(this, session.getExpires_in());
        SessionManager.getInstance().saveUserJson(JsonUtils.toJson(session.getUser()));
        TxManager.getInstance().setNimAccount(this, session.getUser().getUsername(), session.getAccess_token());
        AccountManager.isSameLastUser(this);
    }

    /**
     * 验证码已验证：上报（绑定）本设备后进入首页
     */
    private void bindThisDevice() {
        AccountManager.reportDevice(this, new BaseNetworkCallback<HttpResultNew>(this) {
            @Override
            public void onSuccess(HttpResultNew result) {
                // A non-zero code is passed to onError, so it is toasted like a network failure.
                if (result.getCode() == 0) {
                    enterHome();
                } else {
                    onError(new TxException(result));
                }
            }

            @Override
            public void onError(TxException e) {
                toast(e.getDetailMessage());
            }
        });
    }

    private void enterHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and drops activities above it.
        // finish() removes the login screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCountDownStart() {
        // The resend button ignores taps while the countdown runs and is re-enabled when it ends.
        tvGetCode.setClickable(false);
    }

    @Override
    public void onCountDownEnd() {
        tvGetCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so the timer does not keep calling back after the screen is gone.
        tvGetCode.cancelCountDown();
        super.onDestroy();
    }
}
