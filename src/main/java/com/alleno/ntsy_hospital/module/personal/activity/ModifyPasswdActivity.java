/*
 * Lets a signed-in user change their password. While the new password is typed, a watcher maps its
 * CheckStrength score onto a three-level bar. The title bar's right button runs validateInput,
 * which fills oldPasswd and newPasswd; only if validation passes does it hide the keyboard and
 * call submitChange. On a zero response code, it posts a LoginParams event with the new password,
 * shows a toast and logs out. Other codes and failures end in a toast of the error detail.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.login.auth.LoginParams;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.util.ToastHelper;
import com.alleno.txutils.widget.CleanableEditText;
import com.alleno.txutils.widget.PasswordLevelBar;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswdActivity extends BaseTitleActivity {
    @BindView(R.id.et_oldPasswd)
    CleanableEditText etOldPasswd;
    @BindView(R.id.et_newPasswd)
    CleanableEditText etNewPasswd;
    @BindView(R.id.et_newPasswd2)
    CleanableEditText etNewPasswd2;

    /**
     * Filled by validateInput and read by submitChange, so they hold checked values only after
     * validation has passed.
     */
    String oldPasswd, newPasswd;
    @BindView(R.id.plb)
    PasswordLevelBar plb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_modify_passwd;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        addPasswordWatcher();
    }

    private void addPasswordWatcher() {
        etNewPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newPwd = etNewPasswd.getText().toString();
                // Empty input hides the bar. Otherwise a score below 4 gives level 1, a score of 4
                // to 6 gives level 2, and anything above 6 gives level 3; e.g. a score of 5 shows
                // level 2.
                if (TextUtils.isEmpty(newPwd)) {
                    plb.setVisibility(View.GONE);
                } else {
                    plb.setVisibility(View.VISIBLE);
                    int strength = CheckStrength.getStrength(newPwd);
                    if (strength < 4) {
                        plb.setLevel(1);
                    } else if (strength >= 4 && strength <= 6) {
                        plb.setLevel(2);
                    } else {
                        plb.setLevel(3);
                    }
                }
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("修改密码");

        // The done button is set up together with the title, so it appears as soon as the title is
        // set.
        setupRightButton();
    }

    private void setupRightButton() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //验证输入数据
                if (validateInput()) {
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(ModifyPasswdActivity.this, ModifyPasswdActivity.this.getCurrentFocus());
                    //输入合法，执行提交逻辑
                    submitChange();
                }
            }
        });
    }

    private void submitChange() {
        mCall = (AccountManager.updatePassword(oldPasswd, newPasswd, new BaseNetworkCallback<HttpResultNew<User>>(ModifyPasswdActivity.this) {
            @Override
            public void onSuccess(HttpResultNew<User> response) {
                // Code 0 means success; any other code goes through the same onError path, so the
                // user sees the server's message.
                if (response.getCode() == 0) {
                    //登录
                    EventBus.getDefault().post(new LoginParams(newPasswd).setRememberMe(true));

                    ToastUtils.showShortMessage("密码修改成功，请重新登录");
                    logoutAndExit();
                } else {
                    onError(new TxException(response));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showShortMessage(e.getDetailMessage());
            }
        }));
    }

    private void logoutAndExit() {

        AccountManager.logout(this);
        // After the account logout, a plain "logout" string is posted on the bus for its
        // subscribers.
        EventBus.getDefault().post("logout");
    }

    /**
     * 验证
     *
     * @return 验证通过，返回true
     */
    private boolean validateInput() {
        // The checks run in a fixed order and stop at the first failure, each with its own
        // message, so only one problem is reported per tap.
        oldPasswd = etOldPasswd.getText().toString();
        newPasswd = etNewPasswd.getText().toString();
        String confirmNewPwd = etNewPasswd2.getText().toString();

        if (TextUtils.isEmpty(oldPasswd)) {
            ToastHelper.showShortGlobal(getString(R.string.modify_passwd_empty_old));
            return false;
        }
        if (TextUtils.isEmpty(newPasswd)) {
            ToastHelper.showShortGlobal(getString(R.string.modify_passwd_empty_new));
            return false;
        }

        if (TextUtils.isEmpty(confirmNewPwd)) {
            ToastHelper.showShortResource(ModifyPasswdActivity.this, R.string.hint_surepasswd);
            return false;
        }

        //字符串中是否包含空格
        if (newPasswd.contains(" ")) {
            ToastHelper.showShortGlobal(getString(R.string.modify_passwd_contain_blank));
            return false;
        }
        //密码不能包含中文
        String regex = "[^\\u4e00-\\u9fa5]+";
        // Pattern.matches needs the whole string to consist of characters outside U+4E00–U+9FA5,
        // so "abc中12" fails while "abc!12" passes.
        if (!Pattern.matches(regex, newPasswd)) {
            ToastHelper.showShortGlobal(getString(R.string.modify_passwd_chinese_pwd));
            return false;
        }

        //长度
        if (newPasswd.length() < 6 || newPasswd.length() > 20) {
            ToastHelper.showShortGlobal(getString(R.string.modify_passwd_length_pwd));
            return false;
        }
        //新老密码不能相同
        if (oldPasswd.equals(newPasswd)) {
            ToastHelper.showShortResource(ModifyPasswdActivity.this, R.string.modify_passwd_same);
            return false;
        }

        //两次输入的新密码必须一致
        if (!newPasswd.equals(confirmNewPwd)) {
            ToastHelper.showShortResource(ModifyPasswdActivity.this, R.string.modify_passwd_check_confirm);
            return false;
        }
        //判断强密码格式
        if (!StringUtils.isStrongPassword(newPasswd)) {
            ToastHelper.showShortGlobal(getString(R.string.find_pwd_error_pwd_level));
            return false;
        }
        return true;
    }
}
