/*
 * Form for completing the signed-in user's profile: name, ID card number, sex, birthday, phone and
 * a photo. initData pre-fills the views from the session user and prepares the image picker. The
 * sex dialog, date picker and picker popup write into the views and into the gender and
 * avatarBase64 fields. On commit, validateInput copies the view text into fields and checks it,
 * stopping at the first failure. submitInfo then sends everything with
 * AccountManager.updateUserInfo, and a zero result code leads to a success toast, the web page
 * opened via MDTWebActivity, and the end of this screen.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.login.model.CompleteInfoParams;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.widget.avatar.ImagePickerPopup;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.StringUtils;

import java.io.File;

/**
 * 描述: 完善个人信息
 */
public class CompleteIntroActivity extends BaseTitleActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.iv_header)
    ImageView ivHeader;

    /**
     * 姓名
     */
    private String name;
    /**
     * 身份证号
     */
    private String idCard;
    /**
     * 性别
     */
    private String sex;
    /**
     * 出生日期
     */
    private String birthday;
    /**
     * 电话
     */
    private String phone;

    @Override
    protected void setTitleName(TextView tvTitleName) {
        tvTitleName.setText("完善个人信息");
    }

    @Override
    public void initView() {

    }


    /**
     * Reads the fields that validateInput has just filled, so it is only called after that returns
     * true; gender comes from initData or the sex dialog, not from tvSex, and the request is kept
     * in the inherited mCall field.
     */
    private void submitInfo() {
        CompleteInfoParams params = new CompleteInfoParams();
        params.setName(name);
        params.setId_card(idCard);
        params.setGender(gender);
        params.setBirthday(birthday);
        params.setPhone(phone);
        params.setBase64(avatarBase64);
        mCall = AccountManager.updateUserInfo(this, params, new AccountManager.ResultCallback() {
            @Override
            public void onSuccess(HttpResultNew hrn) {
                // A reply with a non-zero code is routed through onError, so server rejections and
                // transport errors show the same detail-message toast.
                if(hrn.getCode() == 0 ){
                    navigateToJobCard();
                }else{
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showShortMessage(e.getDetailMessage());
            }

        });
    }

    private void navigateToJobCard() {
        ToastUtils.showShortMessage("保存成功");
        // The next page is started and this activity then finishes, so Back from that page does
        // not return to the form.
        MDTWebActivity.start(this, new HybridActivityParams()
                .setUrl("https://portal.example:18081/front/hospital-doctor/#/jobCard"));
        finish();
    }

    /**
     * Checks run in order: name, ID card, sex, birthday, phone present, phone format, then photo,
     * and each failure shows its own toast and returns false. For example, a filled name with an
     * empty ID card shows "请输入身份证号" and nothing later is checked; the ID card is only checked for
     * emptiness, and a photo must be picked on this screen even if the user already has one.
     */
    private boolean validateInput(){
        name = etName.getText().toString();
        idCard = etIdCard.getText().toString();
        phone = etPhone.getText().toString();
        birthday = tvBirthday.getText().toString();
        sex = tvSex.getText().toString();
        if(TextUtils.isEmpty(name)){
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(idCard)){
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请输入身份证号");
            return false;
        }
        if(TextUtils.isEmpty(sex)){
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请选择性别");
            return false;
        }
        if(TextUtils.isEmpty(birthday)){
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请选择出生日期");
            return false;
        }
        if(TextUtils.isEmpty(phone)){
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请输入手机号码");
            return false;
        }

        if (!StringUtils.isPhoneNumber(phone)) {
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请输入正确的手机号码");
            return false;
        }

        if(TextUtils.isEmpty(avatarBase64)){
            com.alleno.txutils.util.ToastUtils.showShortGlobal("请选择照片");
            return false;
        }
        return  true;

    }

    @Override
    public void initData() {
        // A null user leaves every view empty and gender null. Gender 0 shows 女 and preselects row
        // 1, while any other value shows 男 and row 0, matching the dialog order {男, 女}; for
        // example, gender 1 gives "男", sexIndex 0 and gender "1".
        User user =  SessionManager.fetchSysUsers(User.class);
        if (user != null) {
            int gender = user.getGender();
            this.gender = String.valueOf(gender);
            tvSex.setText(gender == 0 ? "女" : "男");
            sexIndex = gender == 0 ? 1 : 0;
            String name = user.getName();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
            }
            String idCard = user.getId_card();
            if (!TextUtils.isEmpty(idCard)) {
                etIdCard.setText(idCard);
            }
            String phone = user.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
            SessionResult.DetailBean detail = user.getDetail();
            if (detail != null) {
                String birthdayT = detail.getBirthday();
                if(!TextUtils.isEmpty(birthdayT)){
                    tvBirthday.setText(birthdayT);
                }
            }

        }
        // Runs even when no user is stored, because onViewClicked, onActivityResult and
        // onRequestPermissionsResult all dereference imagePicker.
        initImagePicker();

    }

    /**
     * Preselected row in the sex dialog: 0 for 男, 1 for 女.
     */
    int sexIndex;

    private void showSexDialog() {
        // The two arrays are parallel: row i shows nameArr[i], and picking it stores itemValue[i]
        // as the gender sent to the server.
        final String[] nameArr = {"男", "女"};
        final String[] itemValue = {"1", "0"};
        AlertDialog alert = new AlertDialog.Builder(this)
                .setSingleChoiceItems(nameArr, sexIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvSex.setText(nameArr[which]);
                        gender = itemValue[which];
                        sexIndex = which;
                        dialog.dismiss();
                    }
                }).create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }


    private void showBirthdayPicker() {
        TimePickerHelper timePickerHelper = new TimePickerHelper(this);
        // The allowed range runs from 1900-01-01 to today, and the picker opens on the date
        // already shown in tvBirthday, or on today if that is empty.
        String now = DateUtils.formatCurrentTime("yyyy-MM-dd");
        final String now1 = tvBirthday.getText().toString();
        timePickerHelper.createTimePicker(1, "1900-01-01", now, TextUtils.isEmpty(now1) ? now : now1, new TimePickerHelper.OnTimePickListener() {
            @Override
            public void onTimePicker(String times, View view) {
                tvBirthday.setText(times);
            }
        });
    }

    private ImagePickerPopup imagePicker;
    /**
     * The picked image file, Base64-encoded with DEFAULT flags, which wrap lines every 76
     * characters; it stays null until a pick succeeds, which fails validation.
     */
    private String avatarBase64;

    private void initImagePicker() {
        imagePicker = new ImagePickerPopup(this);
        imagePicker.setResultCallback(new ResultCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The whole file is read into memory before encoding, and the preview is loaded
                // from the same file.
                avatarBase64 = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(result), Base64.DEFAULT);
                showAvatar(result);
            }

            @Override
            public void onError(TxException e) {
                com.alleno.txutils.util.ToastUtils.showShortGlobal("图片选择失败，请重试");
            }
        });
    }

    /**
     * Sent as "1" or "0"; the sex field holds only the shown label and is used only for the
     * emptiness check.
     */
    String gender;

    private void showAvatar(File result) {
        ivHeader.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(this, ivHeader, result);
    }

    @OnClick({ R.id.tv_commit, R.id.ll_pick_sex, R.id.ll_pick_birthday, R.id.ll_pick_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pick_sex:
                showSexDialog();
                break;
            case R.id.ll_pick_birthday:
                showBirthdayPicker();
                break;
            case R.id.ll_pick_face:
                imagePicker.showPopup();
                break;
            case R.id.tv_commit:
                if(validateInput()){
                    submitInfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the picker, which is the only consumer of results
        // on this screen.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result, whatever the request code or outcome, the picker's
        // requestPermissions is called again.
        imagePicker.requestPermissions();
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_complete_info;
    }
}
