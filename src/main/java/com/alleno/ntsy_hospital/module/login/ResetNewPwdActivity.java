/*
 * Lets the user choose a new password, shows a strength bar while typing, and submits it with the
 * old password from the intent. Validation runs in a fixed order and stops at the first failure.
 * On success the user is logged out and the screen closes, so they sign in again with the new
 * password.
 */
package com.alleno.ntsy_hospital.module.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.CheckStrength;
import com.alleno.txutils.widget.PasswordLevelBar;

/**
 * 首次登录（密码未初始化）验证手机后设置新密码，设置成功后重新登录
 */
public class ResetNewPwdActivity extends BaseTitleActivity {

    EditText editPwd;
    EditText editPwdconfirm;
    TextView tvActivityDone;
    PasswordLevelBar plb;

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("设置新密码");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_reset_new_pwd;
    }

    @Override
    public void initView() {
        // The bar stays hidden until something is typed, and hides again if the field is cleared.
        plb.setVisibility(View.GONE);
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                if (TextUtils.isEmpty(pwd)) {
                    plb.setVisibility(View.GONE);
                } else {
                    plb.setVisibility(View.VISIBLE);
                    // The score maps to three levels: below 4 is 1, 4 to 6 is 2, above 6 is 3. For
                    // example, a score of 5 shows level 2.
                    int level = CheckStrength.getPasswordScore(pwd);
                    plb.setLevel(level < 4 ? 1 : level <= 6 ? 2 : 3);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    public void onViewClicked() {
        String newPwd = editPwd.getText().toString();
        String rePwd = editPwdconfirm.getText().toString();
        // Checks run as empty, mismatch, strength, then length 6 to 20. So a strong 25-character
        // password passes the strength check and fails on length.
        if (TextUtils.isEmpty(newPwd)) {
            toast(R.string.find_pwd_empty_new_pwd);
        } else if (!TextUtils.equals(newPwd, rePwd)) {
            toast(R.string.find_pwd_empty_pwd_diff);
        } else if (!StringUtils.isStrongPassword(newPwd)) {
            toast(R.string.find_pwd_error_pwd_level);
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            toast(R.string.modify_passwd_length_pwd);
        } else {
            // 登录时输入的初始密码，由登录页传来（验证码登录为空）
            mCall = AccountManager.updatePassword(getIntent().getStringExtra("old_password"), newPwd, new BaseNetworkCallback<HttpResultNew<User>>(this) {
                @Override
                public void onSuccess(HttpResultNew<User> result) {
                    if (result.getCode() == 0) {
                        toast("密码设置成功，请重新登录");
                        // Logging out drops the session saved at login, so the new password must
                        // be used to sign in again.
                        AccountManager.logout(ResetNewPwdActivity.this);
                        finish();
                    } else {
                        // A non-zero code is shown through the same toast path as a network error.
                        onError(new TxException(result));
                    }
                }

                @Override
                public void onError(TxException e) {
                    toast(e.getDetailMessage());
                }
            });
        }
    }
}
