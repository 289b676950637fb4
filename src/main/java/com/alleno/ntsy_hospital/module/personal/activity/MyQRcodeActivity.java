/*
 * Shows the session user's card: a QR code built from the user id, plus avatar, name, department,
 * doctor level and a gender icon. initData reads the user from the session, draws the code, then
 * fills each view and hides any text view whose value is empty. The QR bitmap is kept in a field
 * so onDestroy can recycle it.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.QrCodeUtils;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.util.EncodeUtils;
import com.alleno.txutils.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class MyQRcodeActivity extends BaseTitleActivity {
    @BindView(R.id.iv_zxing_avatar)
    ImageView ivZxingAvatar;
    @BindView(R.id.tv_zxing_username)
    TextView tvZxingUsername;
    @BindView(R.id.tv_zxing_dept_name)
    TextView tvZxingDeptName;
    @BindView(R.id.tv_zxing_doc_level)
    TextView tvZxingDocLevel;
    @BindView(R.id.iv_zxing_image)
    ImageView ivZxingImage;

    /**
     * Set in initData before showQrCode runs, because buildQrContent reads its id; calling
     * showQrCode earlier would hit a null user.
     */
    private User user;

    /**
     * Created in showQrCode, then recycled and cleared in onDestroy.
     */
    Bitmap qrBitmap;

    @Override
    protected void setTitleName(TextView view) {
        view.setText("我的二维码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_zxing;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        user = SessionManager.fetchSysUsers(User.class);
        showQrCode();

        Object avatar = user.getAvatar();

        if (avatar == null) {
            // With no avatar value it falls back to a bundled picture: gender 0 gives the female
            // one, any other value the male one.
            avatar = user.getGender() == 0 ? R.mipmap.ic_female : R.mipmap.ic_male;
        }
        ImageLoader.getInstance().loadCircleImage(this, ivZxingAvatar, avatar);

        if (TextUtils.isEmpty(user.getName())) {
            tvZxingUsername.setVisibility(View.GONE);
        } else {
            tvZxingUsername.setText(user.getName());
        }

        if (TextUtils.isEmpty(user.getDept_name())) {
            tvZxingDeptName.setVisibility(View.GONE);
        } else {
            tvZxingDeptName.setText(user.getDept_name());
        }

        if (TextUtils.isEmpty(user.getDocLevel())) {
            tvZxingDocLevel.setVisibility(View.GONE);
        } else {
            tvZxingDocLevel.setText(user.getDocLevel());
        }
        // setCompoundDrawables needs explicit bounds, so the drawable is first sized to its
        // minimum width and height; without bounds it would draw at zero size.
        Drawable drawable = getResources().getDrawable(user.getGender() == 0 ? R.mipmap.sex_woman : R.mipmap.sex_man);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvZxingUsername.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 创建二维码
     */
    private void showQrCode() {
        XLog.error("+++++" + buildQrContent());
        // Renders the encoded payload as a 600 by 600 pixel bitmap drawn in the colour #333333.
        qrBitmap = QrCodeUtils.createQrCode(buildQrContent(), 600, 600, null, Color.parseColor("#333333"));
        ivZxingImage.setImageBitmap(qrBitmap);
    }


    /**
     * The payload is a JSON object whose only key is id, holding user.getId(), passed through
     * EncodeUtils.encode; each call rebuilds it, so the logged string and the drawn one come from
     * two separate calls.
     */
    private String buildQrContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", user.getId());
        XLog.error("----" + JsonUtils.toJson(map));
        return EncodeUtils.encode(JsonUtils.toJson(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null and isRecycled checks stop a second recycle; clearing the field drops this
        // class's reference.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

}
