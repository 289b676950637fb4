/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, types a new password twice and submits. sendVerifyCode checks the phone, calls
 * AccountManager.requestWithConfirm and starts the resend countdown on a good reply. attemptReset
 * runs validateInputs, which copies the inputs into fields that requestResetPassword then sends
 * through AccountManager.resetPassword. A text watcher keeps the strength bar in step with the new
 * password, and the countdown callbacks lock the resend button while the timer runs.
 */
package com.alleno.ntsy_hospital.module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.widget.TimeCountDown;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.TxToastUtils;
import com.alleno.txutils.widget.PasswordLevelBar;

/**
 * 找回密码
 */
public class ResetPwdActivity extends BaseActivity implements TimeCountDown.CountDownListener {
    @BindView(R.id.edit_pwd)
    EditText editPwd;//新密码
    @BindView(R.id.tv_activity_done)
    TextView tvActivityDone;//确认
    @BindView(R.id.tv_resend)
    TimeCountDown tvResend;//发送验证码
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.ll_anim)
    LinearLayout llAnim;//动画
    @BindView(R.id.edit_re_pwd)
    EditText editRePwd;//重复密码
    @BindView(R.id.plb)
    PasswordLevelBar plb;//密码强度指示条
    /**
     * Snapshots of the inputs: only validateInputs writes them and requestResetPassword reads
     * them, so they hold what was typed at the last submit attempt.
     */
    private String phone, code, newPwd, rePwd;//手机号码,"验证码", "新密码", "重复密码"
    /**
     * Set to true once any reply to a code request arrives, whatever its result code, and never
     * reset.
     */
    private boolean codeSent = false;

    @Override
    public int getViewByXml() {
        return R.layout.activity_resetpwd;
    }

    @Override
    public void onLoadingChanged(int state) {

    }

    @Override
    public void onNetworkRetry() {

    }
    @Override
    public void initView() {
        tvResend.setOnTimerCountDownListener(this);
        // Deferred with post so the slide-in runs after the current UI pass, when the container
        // has a height for the self-relative offset.
        llAnim.post(new Runnable() {
            @Override
            public void run() {
                shakeView(llAnim, 0.5f);
            }
        });
        watchPasswordStrength();
    }

    /**
     * 监听密码强度
     */
    private void watchPasswordStrength() {
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = editPwd.getText().toString();
                // An empty field hides the bar instead of showing the weakest level.
                if (TextUtils.isEmpty(pwd)) {
                    plb.setVisibility(View.GONE);
                } else {
                    plb.setVisibility(View.VISIBLE);
                    int level = CheckStrength.getPasswordScore(pwd);
                    // Maps the library score onto three bar levels: below 4 gives 1, 4 to 6 gives
                    // 2 and above 6 gives 3. For example, a score of 5 shows level 2.
                    if (level < 4) {
                        plb.setLevel(1);
                    } else if (level >= 4 && level <= 6) {
                        plb.setLevel(2);
                    } else {
                        plb.setLevel(3);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // A phone number passed in the starting intent fills the field, and a missing extra
        // becomes an empty string.
        String phone = getIntent().getStringExtra("phone");
        mEtPhone.setText(StringUtils.nullToEmpty(phone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_activity_done, R.id.tv_resend})
    public void onViewClicked(View view) {
        // The binding routes the close, done and resend views to this one handler, so the view id
        // decides the action.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_activity_done:
                attemptReset();
                break;
            case R.id.tv_resend:
                sendVerifyCode();
                break;
        }
    }





    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phoneNum = mEtPhone.getText().toString();
        // The checks run in order and only the first failure is shown; the request is sent only
        // for a non-empty, well-formed number.
        if (TextUtils.isEmpty(phoneNum)) {
            TxToastUtils.showShortGlobal("请输入手机号");
        } else if (!StringUtils.isPhoneNumber(phoneNum)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_error_phone);
        } else {
            AccountManager.requestWithConfirm(mEtPhone.getText().toString(), new BaseNetworkCallback(this) {
                @Override
                public void onSuccess(Object response) {
                    handleSendResult((HttpResultNew) response);
                }

                public void handleSendResult(HttpResultNew hrn) {
                    codeSent = true;
                    // A non-zero result code is wrapped in an exception and shown through onError,
                    // and no countdown starts.
                    if (hrn.getCode() == 0) {
                        // The reply can arrive after the views have been unbound, so the button
                        // reference is checked first.
                        if (tvResend != null) {
                            tvResend.startCountDown();
                        }
                        Logger.debug("TimeCountDown", "点击");
                    } else {
                        onError(new TxException(hrn));
                    }
                }

                @Override
                public void onError(TxException exception) {
                    ToastUtils.showShortMessage(exception.getDetailMessage());
                }
            });
        }
    }




    /**
     * 更改密码
     *
     */
    private void attemptReset() {
        if (validateInputs()) {
            requestResetPassword();
        }
    }
    private void requestResetPassword() {
        AccountManager.resetPassword(phone, code, newPwd, new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object response) {
                handleResetResult((HttpResultNew) response);
            }

            // Result code 0 means the password changed: a toast confirms it and the screen closes.
            // Any other code goes to onError.
            public void handleResetResult(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils.showShortMessage("密码修改成功");
                    ResetPwdActivity.this.finish();
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException exception) {
                // A NO_RECORD result gets a fixed message saying the phone number does not exist;
                // every other error shows the server's detail text.
                if (exception.getResultCode() != TxException.NO_RECORD) {
                    ToastUtils.showShortMessage(exception.getDetailMessage());
                } else {
                    ToastUtils.showShortMessage("该手机号不存在");
                }
            }
        });
    }

    /**
     * Copies every input into the snapshot fields, then checks them in a fixed order, ending with
     * the inclusive 6 to 20 length bound and the need for an answered code request. The first
     * failed check shows its message and returns false. For example, an empty code together with
     * mismatched passwords reports only the missing code.
     */
    private boolean validateInputs() {
        phone = mEtPhone.getText().toString();
        code = mEditCode.getText().toString();
        newPwd = editPwd.getText().toString();
        rePwd = editRePwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_empty_phone);
            return false;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_error_phone);
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_empty_verify_code);
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_empty_new_pwd);
            return false;
        }
        if (TextUtils.isEmpty(rePwd)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_empty_re_new_pwd);
            return false;
        }
        if (!TextUtils.equals(newPwd, rePwd)) {
            TxToastUtils.showShortResourceGlobal(R.string.find_pwd_empty_pwd_diff);
            return false;
        }
        if (!StringUtils.isValidPassword(newPwd)) {
            TxToastUtils.showShortGlobal(getString(R.string.find_pwd_error_pwd));
            return false;
        }
        if (!StringUtils.isStrongPassword(newPwd)) {
            TxToastUtils.showShortGlobal(getString(R.string.find_pwd_error_pwd_level));
            return false;
        }
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            TxToastUtils.showShortGlobal(getString(R.string.modify_passwd_length_pwd));
            return false;
        }
        if (!codeSent) {
            TxToastUtils.showShortResourceGlobal(R.string.find_error_verify_code);
            return false;
        }
        return true;
    }

    @Override
    public void onCountDownStart() {
        tvResend.setClickable(false);
    }

    @Override
    public void onCountDownEnd() {
        tvResend.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown so its callbacks stop touching the button.
        tvResend.cancelCountDown();
        super.onDestroy();
    }

    /**
     * Slides the view in vertically over 600 ms, starting offset by width times its own height and
     * moving back to its resting place. With 0.5f it starts half its height lower.
     */
    private void shakeView(View view, float width) {
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, width, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(600);
        view.startAnimation(mShowAction);
    }


}
