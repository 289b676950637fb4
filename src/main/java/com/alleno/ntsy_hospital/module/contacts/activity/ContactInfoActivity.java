/*
 * Shows one contact's name, phone, title, department and avatar, and offers dialing and a
 * one-to-one chat. initData finds the contact first in the doctor passed in the intent, then in
 * the local contact cache by username, then through a server lookup, and every successful path
 * ends in showDoctor. The username from the intent is kept on its own, so the chat still works
 * when no details are found.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.message.MessageApi;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

/**
 * 联系人详情：姓名、电话、职称、科室；点电话拨号，点"发消息"打开单聊
 */
public class ContactInfoActivity extends BaseTitleActivity {

    TextView tvName;
    TextView tvPhone;
    TextView tvLevel;
    TextView tvDept;
    ImageView ivAvatar;
    View view;
    View phoneView;
    View deptView;
    View levelView;
    TextView tvContactMessage;

    /**
     * Always the username from the intent. It is used for the server lookup, the name shown on
     * error and the chat session.
     */
    private String username;

    /**
     * Passing the whole doctor lets initData skip both the cache lookup and the network call.
     */
    public static void start(Context context, ContactDoctor doctor) {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("username", doctor.getUsername());
        intent.putExtra("doctor", doctor);
        context.startActivity(intent);
    }

    /**
     * Only a username is passed, so initData must look the contact up locally or on the server.
     */
    public static void start(Context context, String username) {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_contact_info;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("详细资料");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        username = getIntent().getStringExtra("username");
        ContactDoctor doctor = getIntent().getParcelableExtra("doctor");
        if (doctor == null) {
            doctor = ContactManager.getInstance().findDoctorByUsername(username);
        }
        // A doctor from the intent or the cache returns early, so the server is queried only when
        // both have nothing.
        if (doctor != null) {
            showDoctor(doctor);
            return;
        }
        // 本地通讯录没有此人时向服务器查询
        MessageApi.getUser(username, new HttpCallback<HttpResultNew<SessionResult.UserBean>>() {
            @Override
            public void onSuccess(HttpResultNew<SessionResult.UserBean> result) {
                SessionResult.UserBean user = result.getData();
                // A non-zero code or missing data goes to onError, so both kinds of failure show
                // the same fallback.
                if (result.getCode() != 0 || user == null) {
                    onError(new TxException(result));
                    return;
                }
                // Only username, name and department are filled from the server reply; phone and
                // title are left unset, so showDoctor hides those rows when they stay empty.
                showDoctor(new ContactDoctor().setUsername(user.getUsername()).setName(user.getName()).setDept_name(user.getDept_name()));
            }

            @Override
            public void onError(TxException e) {
                // On failure the raw username is shown as the name and every other view keeps its
                // layout default.
                tvName.setText(username);
            }
        });
    }

    private void showDoctor(ContactDoctor doctor) {
        tvName.setText(doctor.getName());
        tvPhone.setText(doctor.getPhone());
        tvLevel.setText(doctor.getDoc_level());
        tvDept.setText(doctor.getDept_name());
        // Each row is hidden when its value is null or empty. For example, a contact with no phone
        // shows no phone row.
        phoneView.setVisibility(TextUtils.isEmpty(doctor.getPhone()) ? View.GONE : View.VISIBLE);
        levelView.setVisibility(TextUtils.isEmpty(doctor.getDoc_level()) ? View.GONE : View.VISIBLE);
        deptView.setVisibility(TextUtils.isEmpty(doctor.getDept_name()) ? View.GONE : View.VISIBLE);
        // Passes both the stored avatar and a default made from name and gender; ImageLoader
        // decides which one appears.
        ImageLoader.loadAvatar(this, ivAvatar, doctor.getBitmapAvatar(), AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));
    }

    void callPhone(View v) {
        // Reads the number back from the view, so it dials exactly what showDoctor displayed. An
        // empty number does nothing.
        String phone = tvPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    void sendMessage(View v) {
        // Uses the intent username rather than the loaded contact, so the chat opens even if
        // details failed to load.
        SessionHelper.startP2PSession(this, username);
    }
}
