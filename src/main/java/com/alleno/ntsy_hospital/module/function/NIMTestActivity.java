/*
 * Test screen that opens a NIM peer-to-peer chat with the account typed in. The base class gets
 * its layout from getViewByXml and its title from setTitleName, and the @BindView fields are
 * filled by NIMTestActivity_ViewBinding.
 */
package com.alleno.ntsy_hospital.module.function;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * FileName: NIMTestActivity
 */

public class NIMTestActivity extends BaseTitleActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.bt_chat)
    Button btChat;

    @Override
    public int getViewByXml() {
        return R.layout.activity_nimtest;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Prefills a sample account so the button can be pressed at once.
        etAccount.setText("009130");
    }

    @Override
    protected void setTitleName(TextView titleText) {
        titleText.setText("NIMDemo");
    }

    @OnClick(R.id.bt_chat)
    public void onViewClicked() {
        String account = etAccount.getText().toString();
        // An empty account toasts and stops; otherwise a P2P session opens with the text exactly
        // as typed.
        if (TextUtils.isEmpty(account)) {
            toast("input account");
            return;
        }

        NimUIKit.startP2PSession(this, account);
    }
}
