/*
 * Privacy screen with one switch for the user's is_hide value, sent through updatePhoneState, and
 * a link to a statement page. The switch only mirrors state: it starts from the session user's
 * is_hide, and a tap on the enclosing row asks the server to flip it. The switch moves, and the
 * session user is replaced, only after the server accepts.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.personal.service.UserService2;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.setting.activity.StatementInfoActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

public class PrivateActivity extends BaseTitleActivity {
    @BindView(R.id.ll_private)
    View privateView;
    @BindView(R.id.sc_phone)
    SwitchCompat scPhoneState;

    @Override
    protected void setTitleName(TextView view) {
        view.setText("隐私设置");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_private;
    }

    @Override
    public void initView() {
        User user = SessionManager.fetchSysUsers(User.class);
        // is_hide of 1 shows as checked; 0 or any other value shows as unchecked.
        scPhoneState.setChecked(user.getIs_hide() == 1);
        // 开关只显示状态，点击由外层控件处理
        scPhoneState.setClickable(false);
        privateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of what the switch shows: checked sends 0, unchecked sends
                // 1. With is_hide 1 the switch is checked, so a tap sends 0.
                ServiceFactory.getService(UserService2.class)
                        .updatePhoneState(scPhoneState.isChecked() ? 0 : 1)
                        .enqueue(new BaseNetworkCallback() {
                            @Override
                            public void onSuccess(Object t) {
                                handleSetResult((HttpResultNew) t);
                            }

                            public void handleSetResult(HttpResultNew<User> result) {
                                // Success needs a non-null result, code 0 and returned user data;
                                // anything else goes to onError as a TxException built from the
                                // result.
                                if (result != null && result.getCode() == 0 && result.getData() != null) {
                                    // The switch flips only after this check, so it shows the
                                    // server's answer rather than the tap.
                                    toast("设置成功");
                                    // 切换开关状态
                                    scPhoneState.setChecked(!scPhoneState.isChecked());
                                    SessionManager.getInstance().setUser(result.getData());
                                } else {
                                    onError(new TxException(result));
                                }
                            }

                            @Override
                            public void onError(TxException e) {
                                // Shows the exception's detail message as a toast; rejected
                                // results from handleSetResult end here too.
                                toast(e.getDetailMessage());
                            }
                        });
            }
        });

        scPhoneState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.ll_private_statement)
    public void onViewClicked() {
        // Opens the statement page inside StatementInfoActivity with its own title bar turned off.
        StatementInfoActivity.start(this,
                new HybridActivityParams().setUrl("https://article.vendor.example/#/newsDetail?id=77262")
                        .setHasTitleBar(false));
    }
}
