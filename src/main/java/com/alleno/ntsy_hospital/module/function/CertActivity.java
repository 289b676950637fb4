/*
 * Screen that runs the BJCA SDK's certificate operations. onClick first reads the phone field,
 * then branches on the clicked view id to download, update, reset the PIN, show details, open the
 * certificate screen, clear, check for a certificate, draw a stamp or show the stamp. Most SDK
 * calls take the activity and the appId set in onCreate, and report back through a YWXListener
 * whose string is shown as a toast. Stamp images come from drawStamp's JSON or from getStampPic,
 * and both go through showStampPic into the image view. onCreate must run before any click,
 * because it assigns the fields every branch reads.
 */
package com.alleno.ntsy_hospital.module.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.txutils.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CertActivity extends BaseTitleActivity {


    /**
     * Overwritten on every click before the switch, so it always holds the current field text;
     * only the download branch passes it on.
     */
    private String phone = "";
    /**
     * Holds this activity so the anonymous listeners below can pass the activity, not the listener
     * instance, to the SDK.
     */
    private Activity activity;
    private EditText phoneInput;
    /**
     * Set once in onCreate and passed unchanged to each SDK call that takes an app id.
     */
    private String appId;
    /**
     * Shown or hidden only by showStampPic, depending on whether a stamp picture exists.
     */
    private ImageView stampPicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);

        activity = this;

        stampPicView = findViewById(R.id.id_stamp_pic);


        //对接方appId
        appId = "YOUR_BJCA_APP_ID";

        phoneInput = findViewById(R.id.id_et_cert_phone);
    }

    /**
     * Ids not matched by any case fall through and do nothing.
     */
    public void onClick(View v) {
        phone = phoneInput.getText().toString();
        switch (v.getId()) {
            //证书下载接口
            case R.id.id_btn_cert_down:

                // Certificate download is the only operation that uses the phone number; the SDK's
                // result string is toasted as is.
                BJCASDK.getInstance().certDown(activity, appId, phone, new YWXListener() {
                    @Override
                    public void callback(String s) {
                        ToastUtils.showShortGlobal(s);
                    }
                });

                break;

            //证书更新接口
            case R.id.id_btn_cert_update:

                BJCASDK.getInstance().certUpdate(activity, appId, new YWXListener() {
                    @Override
                    public void callback(String s) {
                        ToastUtils.showShortGlobal(s);
                    }
                });
                break;

            //证书重置密码接口
            case R.id.id_btn_cert_reset_pwd:

                BJCASDK.getInstance().certResetPin(activity, appId, new YWXListener() {
                    @Override
                    public void callback(String s) {
                        ToastUtils.showShortGlobal(s);
                    }
                });
                break;

            //证书详情接口
            case R.id.id_btn_cert_detail:

                // Details are requested only when a local certificate exists; otherwise the user
                // is asked to download one first.
                if (BJCASDK.getInstance().existsCert(activity)) {
                    BJCASDK.getInstance().getUserInfo(activity, appId, new YWXListener() {
                        @Override
                        public void callback(String s) {
                            ToastUtils.showShortGlobal(s);
                        }
                    });
                } else {
                    ToastUtils.showShortGlobal("本地不存在证书，请下载证书");
                }

                break;
            /// 预览证书界面
            case R.id.id_btn_cert_activity:
                // The bar style is handed to the SDK before showCertActivity is called, so it is
                // in place when the certificate screen opens.
                ActionbarBean actionbarBean = new ActionbarBean("#4e9bff", "#4e9bff",
                        R.mipmap.ic_back, "证书详情", "#ffffff");
                actionbarBean.setActionBarColor("#4e9bff");
                actionbarBean.setBackIcon(R.mipmap.ic_back);
                actionbarBean.setStatusBarColor("#4e9bff");

                BJCASDK.getInstance().changeActionBar(actionbarBean);

                BJCASDK.getInstance().showCertActivity(activity, appId, new YWXListener() {
                    @Override
                    public void callback(String s) {
                        ToastUtils.showShortGlobal(s);
                    }
                });

                break;
            /// 清除本地证书接口
            case R.id.id_btn_cert_clear:
                showClearCertDialog();
                break;
            /// 查询本地证书是否存在接口
            case R.id.id_btn_cert_exists:

                if (BJCASDK.getInstance().existsCert(activity)) {
                    ToastUtils.showShortGlobal("本地已经下载证书");
                } else {
                    ToastUtils.showShortGlobal("本地暂未下载证书");
                }

                break;
            case R.id.id_btn_stamp_draw:

                // The callback expects JSON. Status "0" means success, and the Base64 stampPic
                // field is displayed; for example {"status":"0","stampPic":"..."} reaches
                // showStampPic. Any other status toasts the raw string. Unparsable text, or a
                // missing key (getString throws), is only printed and no toast appears.
                BJCASDK.getInstance().drawStamp(activity, appId, new YWXListener() {
                    @Override
                    public void callback(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");

                            if (TextUtils.equals(status, "0")) {
                                String stampPic = jsonObject.getString("stampPic");

                                showStampPic(stampPic);


                            } else {
                                //失败
                                ToastUtils.showShortGlobal(s);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
                break;

            ////显示私章图片
            case R.id.id_btn_stamp_pic_show:
                onShowStampPicClick();
                break;
        }
    }

    /**
     * Without a local certificate this returns after a toast; otherwise it reads the stored stamp
     * picture from the SDK.
     */
    private void onShowStampPicClick() {
        if (!BJCASDK.getInstance().existsCert(activity)) {
            ToastUtils.showShortGlobal("用户证书不存在，请先下载证书～");
            return;
        }

        String stampPic = BJCASDK.getInstance().getStampPic(activity);
        showStampPic(stampPic);
    }

    /**
     * A null or empty string hides the view and toasts. Otherwise the Base64 text is decoded to
     * bytes and then to a bitmap; BitmapFactory returns null for bytes it cannot decode, and the
     * view is then shown empty.
     */
    private void showStampPic(String stampPic) {
        if (TextUtils.isEmpty(stampPic)) {
            stampPicView.setVisibility(View.GONE);
            ToastUtils.showShortGlobal("用户个人签章图片未设置～");
        } else {
            byte[] decode = Base64.decode(stampPic, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            stampPicView.setImageBitmap(bitmap);
            stampPicView.setVisibility(View.VISIBLE);
        }
    }

    //清除证书警示
    private void showClearCertDialog() {
        // Clearing runs only from the positive button, so the user must confirm first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告")
                .setMessage("清除本地证书后将无法签名，需要重新下载证书才能正常使用。确定清除本地证书吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // clearCert returns the openId of the removed certificate; an empty result is
                // treated as there having been no local certificate.
                String openId = BJCASDK.getInstance().clearCert(activity);
                if (TextUtils.isEmpty(openId)) {
                    ToastUtils.showShortGlobal("清除本地证书操作失败，当前没有本地证书！");
                } else {
                    ToastUtils.showShortGlobal("清除本地证书操作成功，证书的用户唯一标识openId为：\n" + openId);
                }
                // Both buttons dismiss the dialog explicitly after acting.
                if (null != dialog)
                    dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != dialog)
                    dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public int getViewByXml() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void setTitleName(TextView titleText) {

    }
}
