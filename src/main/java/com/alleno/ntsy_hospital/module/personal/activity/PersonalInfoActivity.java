/*
 * Shows the session user's employee id, doctor level, department and avatar, and offers two
 * actions: change the avatar through AvatarUploadPopup, or open MyQRcodeActivity. Activity results
 * and permission results are passed on to the popup.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.widget.avatar.AvatarUploadPopup;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.util.StringUtils;

public class PersonalInfoActivity extends BaseTitleActivity {

    @BindView(R.id.tv_perInfo_employee_id)
    TextView tvPerInfoEmployeeId;
    @BindView(R.id.tv_perInfo_doc_level)
    TextView tvPerInfoDocLevel;
    @BindView(R.id.tv_perInfo_dept_name)
    TextView tvPerInfoDeptName;
    @BindView(R.id.iv_perInfo_avatar)
    ImageView ivPerInfoAvatar;

    /**
     * Built in initView around the avatar ImageView; the result and permission callbacks below
     * call into it, so they rely on initView having run.
     */
    AvatarUploadPopup avatarPicker;

    @Override
    public void initView() {
        avatarPicker = new AvatarUploadPopup(this, ivPerInfoAvatar);
        User user = SessionManager.fetchSysUsers(User.class);
        ImageLoader.getInstance().loadDefaultRoundedImage(this, ivPerInfoAvatar, resolveAvatar(user));
        tvPerInfoEmployeeId.setText(StringUtils.nullToDash(user.getEmployee_id()));
        tvPerInfoDocLevel.setText(StringUtils.nullToDash(user.getDocLevel()));
        tvPerInfoDeptName.setText(StringUtils.nullToDash(user.getDept_name()));
    }

    /**
     * Returns the avatar string only when it begins with "http"; null, an empty string or any
     * other value falls back to a gender resource, 0 giving the female picture and anything else
     * the male one.
     */
    private Object resolveAvatar(User user) {
        String avatar = user.getAvatar();
        if (avatar != null && String.valueOf(avatar).startsWith("http")) {
            return avatar;
        }

        return user.getGender() == 0 ? R.mipmap.ic_female : R.mipmap.ic_male;
    }

    @Override
    protected void setTitleName(TextView view) {
        view.setText("个人信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on without checking requestCode or resultCode here.
        avatarPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result, granted or denied alike, the popup's requestPermissions is
        // called; grantResults is not read here.
        avatarPicker.requestPermissions();
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_personal_info;
    }

    @OnClick({R.id.ll_chang_avatar, R.id.ll_personal_qrcode})
    public void onViewClicked(View view) {
        // Both ids route to this one method, so the switch on the view id picks the action.
        switch (view.getId()) {
            case R.id.ll_chang_avatar:
                //修改头像
                avatarPicker.showPopup();
                break;
            case R.id.ll_personal_qrcode:
                //我的名片
                startAnimActivity(new Intent(this, MyQRcodeActivity.class));
                break;
        }
    }

}
