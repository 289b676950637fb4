/*
 * Shows one bound device's name, version, last-activity time and masked ID from a DeviceInfo
 * passed in the intent, and lets the user unbind it after confirming in a dialog. After a
 * successful unbind the device ID is compared with this phone's own. If they match, the user is
 * logged out and "logout" is posted on EventBus; otherwise EventUnBindDevice is posted on RxBus
 * and the screen closes. initData reads deviceInfo, which is set only in initView, so it depends
 * on initView having run first.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.api.DeviceBindApi;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceUtils;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.MessageDialog;

import org.greenrobot.eventbus.EventBus;

public class DeviceDetailInfoActivity extends BaseTitleActivity {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @BindView(R.id.tv_device_last_login)
    TextView tvDeviceLastLogin;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    private DeviceInfo deviceInfo;

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText("设备信息");
    }

    @Override
    public void initView() {
        readDeviceInfo();
    }

    private void readDeviceInfo() {
        Intent intent = getIntent();
        // start puts the DeviceInfo under this same "info" key.
        deviceInfo = (DeviceInfo) intent.getSerializableExtra("info");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_device_detail_info;
    }

    @Override
    public void initData() {
        tvDeviceName.setText(StringUtils.nullToDash(deviceInfo.getDevice_name()));
        tvDeviceVersion.setText(StringUtils.nullToDash(deviceInfo.getDevice_version()));
        // update_time is preferred, then create_time, and "--" is shown when both are empty; an
        // empty update_time with a set create_time shows create_time.
        String time = "--";
        if (!TextUtils.isEmpty(deviceInfo.getUpdate_time())) {
            time = deviceInfo.getUpdate_time();
        } else if (!TextUtils.isEmpty(deviceInfo.getCreate_time())) {
            time = deviceInfo.getCreate_time();
        }
        tvDeviceLastLogin.setText(time);
        String info = StringUtils.maskMiddle(deviceInfo.getDevice_id());
        tvDeviceNumber.setText(StringUtils.nullToDash(info));
    }

    public static void start(Activity activity, DeviceInfo deviceInfo) {
        Intent intent = new Intent(activity, DeviceDetailInfoActivity.class);
        intent.putExtra("info", deviceInfo);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_unbind)
    public void onViewClicked() {
        showUnbindDialog();
    }

    private void showUnbindDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleText("温馨提示");
        messageDialog.setContentText(getString(R.string.tip_unbind_device));
        messageDialog.setCancelButton("取消", null);
        messageDialog.setConfirmButton("确定", this::onUnbindConfirmed);
        messageDialog.showDialog();
    }

    private void onUnbindConfirmed(MessageDialog dialog, View view) {
        // The dialog closes before the request is sent, so the outcome is reported only by toast.
        dialog.dismiss();
        unbindDevice();
    }

    private void unbindDevice() {
        // Captured once, so the callback compares exactly the ID that was sent.
        String deviceId = deviceInfo.getDevice_id();

        //解绑的是本机时退出登录
        DeviceBindApi.unbindDevice(deviceId, new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object obj) {
                handleUnbindResult((HttpResultNew) obj);
            }

            public void handleUnbindResult(HttpResultNew result) {
                if (result.getCode() == 0) {
                    ToastUtils.showShortGlobal("设备解绑成功");
                    // Unbinding the phone in use takes the logout path, which neither posts
                    // EventUnBindDevice nor calls finish here.
                    if (TextUtils.equals(DeviceUtils.getDeviceId(DeviceDetailInfoActivity.this), deviceId)) {
                        logoutAfterUnbind();
                    } else {
                        RxBus.getInstance().post(new EventAction("EventUnBindDevice"));
                        DeviceDetailInfoActivity.this.finish();
                    }
                } else {
                    // Non-zero codes go through onError, so the server's message reaches the user
                    // as the same kind of toast.
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException ex) {
                ToastUtils.showShortGlobal(ex.getDetailMessage());
            }
        });
    }

    private void logoutAfterUnbind() {
        AccountManager.logout(this);
        // The logout notice is a plain String event on the default EventBus, separate from the
        // RxBus events used elsewhere on this screen.
        EventBus.getDefault().post("logout");
    }
}
