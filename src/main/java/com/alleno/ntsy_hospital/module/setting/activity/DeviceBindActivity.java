/*
 * Lets the stored user ask to bind the current device to their account, showing the account's
 * masked phone and employee ID beside this device's name, version and masked ID. Intent flags pick
 * the mode: with selfNewDevice the device is reported through AccountManager.reportDevice,
 * otherwise DeviceBindApi.bindDevice runs and may loop through a dialog where the user picks bound
 * devices to unbind. Either mode can first open VerifyCodeActivity when SMS verification is
 * required. An RxBus subscription made in initData sets a flag that onResume turns into a new bind
 * request, and onDestroy unsubscribes it.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.api.DeviceBindApi;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.security_verify.VerifyCodeActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.widget.MultiChooseDialog;
import com.alleno.txutils.UserStore;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceUtils;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class DeviceBindActivity extends BaseTitleActivity {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @BindView(R.id.tv_device_number)
    TextView tvDeviceNumber;
    @BindView(R.id.tv_employee_id)
    TextView tvEmployeeId;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_tips_bind_device)
    TextView tvTipsBindDevice;
    @BindView(R.id.iv_send_sms)
    ImageView ivSendSms;
    @BindView(R.id.v_switch_sms)
    LinearLayout vSwitchSms;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    private String deviceId;
    private String deviceName;
    private String deviceVersion;
    private String phone;
    private String employeeId;
    private User user;
    private boolean selfNewDevice;          //绑定（自己的）新设备
    private boolean needVerifySms2Bind;     //是否需要短信验证
    /**
     * Set by the RxBus event and consumed once in onResume, so the bind request only starts when
     * this screen is back in the foreground.
     */
    private boolean pendingDeviceSelect;
    /**
     * Sent with every bindDevice request; it starts true and flips on each tap of the SMS switch,
     * whose icon mirrors the current value.
     */
    private boolean smsEnabled = true;
    private Subscription eventSubscription;

    @Override
    protected void setTitleName(TextView titleName) {
        // The flags are read here rather than in initView or initData, and initView reads
        // selfNewDevice, so it depends on this method having run first.
        readIntentExtras();
        if (selfNewDevice) {
            titleName.setText("绑定设备");
        } else {
            titleName.setText("绑定新设备");
        }
    }

    @Override
    public void initView() {
        if (selfNewDevice) {
            // The SMS switch only feeds bindDevice, so it is hidden in self-bind mode, which goes
            // through reportDevice instead.
            vSwitchSms.setVisibility(View.GONE);
            tvTipsBindDevice.setText(R.string.tip_bind_self_new_device);
            tvBind.setText("绑定该设备");
        } else {
            vSwitchSms.setVisibility(View.VISIBLE);
            tvTipsBindDevice.setText(R.string.tip_bind_new_device);
            tvBind.setText("申请绑定新设备");
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Both flags default to false, so an intent without these extras gives the non-self mode
        // with no SMS step.
        selfNewDevice = intent.getBooleanExtra("selfNewDevice", false);
        needVerifySms2Bind = intent.getBooleanExtra("needVerifySMS2Bind", false);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_device_bind;
    }

    @Override
    public void initData() {
        //获取账号的基本信息
        user = UserStore.fetchSysUsers(User.class);
        if (user != null) {
            phone = user.getPhone();
            employeeId = user.getEmployee_id();
            // For a valid phone number, characters 3 to 6 become four asterisks, so an 11-digit
            // number shows only its first three and last four digits; any other value is shown
            // unmasked, or as a dash when null.
            if (StringUtils.isPhoneNumber(phone)) {
                StringBuilder stringBuilder = new StringBuilder(phone);
                stringBuilder.replace(3, 7, "****");
                tvPhone.setText(stringBuilder.toString());
            } else {
                tvPhone.setText(StringUtils.nullToDash(phone));
            }
            tvEmployeeId.setText(StringUtils.nullToDash(employeeId));
        }

        //获取设备信息
        deviceId = DeviceUtils.getDeviceId(this);
        deviceName = DeviceUtils.getDeviceName();
        deviceVersion = DeviceUtils.getDeviceVersion();
        tvDeviceName.setText(StringUtils.nullToDash(deviceName));
        tvDeviceVersion.setText(StringUtils.nullToDash(deviceVersion));
        String info = StringUtils.maskMiddle(deviceId);
        tvDeviceNumber.setText(StringUtils.nullToDash(info));

        //rx监听，通知Rx进行设备申请
        eventSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(this::onEventReceived);
    }

    /**
     * Unsubscribing here stops the bus from calling onEventReceived on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroy();
    }

    private void onEventReceived(EventAction eventAction) {
        if ("EventBindDeviceVerify" == eventAction.id) {
            pendingDeviceSelect = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so a later resume does not send the request a
        // second time.
        if (pendingDeviceSelect) {
            pendingDeviceSelect = false;
            selectDevicesToBind();
        }
    }

    private void selectDevicesToBind() {
        // With no device IDs and no dialog this is the first step: the server either accepts the
        // request or answers 30009 with the devices that are already bound.
        applyBindDevices(null, null);
    }

    public static void start(Activity activity, boolean selfNewDevice, boolean needVerifySMS2Bind) {
        Intent intent = new Intent(activity, DeviceBindActivity.class);
        intent.putExtra("selfNewDevice", selfNewDevice);
        intent.putExtra("needVerifySMS2Bind", needVerifySMS2Bind);
        activity.startActivity(intent);
    }

    private void startVerifyCode() {
        Bundle bundle = new Bundle();
        // Unlike the self-bind branch, which passes LoginActivity, this passes DeviceBindActivity
        // itself as target_class to VerifyCodeActivity.
        bundle.putSerializable("target_class", DeviceBindActivity.class);
        VerifyCodeActivity.start(this, bundle, false);
    }

    /*
     * 1.申请绑定新设备（勾选决定是否发送短信）
     * */
    @OnClick({R.id.v_switch_sms, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //开关（是否发送短信）
            case R.id.v_switch_sms:
                smsEnabled = !smsEnabled;
                if (smsEnabled) {
                    ivSendSms.setImageResource(R.mipmap.ic_statement_1);
                } else {
                    ivSendSms.setImageResource(R.mipmap.ic_statement_0);
                }
                break;
            //申请绑定新设备
            case R.id.tv_bind:
                if (selfNewDevice) {
                    //绑定自己的新设备(需要验证手机)
                    if (needVerifySms2Bind) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("target_class", LoginActivity.class);
                        VerifyCodeActivity.start(this, bundle, false);
                    } else {
                        //直接申请绑定
                        applySelfBind();
                    }
                } else {
                    //绑定新设备（1.验证手机 2.解绑已有的某些设备，再绑定该新设备）
                    if (needVerifySms2Bind) {
                        startVerifyCode();
                    } else {
                        /*
                         *1.获取已绑定的设备 2.选择解绑某些设备  3.申请绑定该新设备
                         */
                        selectDevicesToBind();
                    }
                }
                break;
        }
    }

    /*
    * 展示用户绑定的设备
    * */
    private void showDeviceListDialog(List<BindDeviceBean> list, String message) {
        MultiChooseDialog multiChooseDialog = new MultiChooseDialog(this, list);
        multiChooseDialog.setTitle("温馨提示");
        // The server's message is set as content only when it is non-empty.
        if (!TextUtils.isEmpty(message)) {
            multiChooseDialog.setContent(message);
        }
        multiChooseDialog.setCancelButton("取消", null);
        // The dialog itself is handed to onDevicesSelected, so applyBindDevices can dismiss it
        // once the server replies.
        multiChooseDialog.setConfirmButton("确定", this::onDevicesSelected);
        multiChooseDialog.showDialog(false);
    }

    /*
    * 解绑这些设备(发起该设备的绑定申请)
    * */
    private void onDevicesSelected(MultiChooseDialog dialog, View view, List selectedItems) {
        // An empty selection only shows a toast and leaves the dialog open, so no request is sent.
        if (selectedItems == null || selectedItems.size() == 0) {
            ToastUtils.showShortGlobal("请勾选需要解绑的设备");
            return;
        }
        ArrayList<String> deviceIdArray = new ArrayList<>();
        for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); ) {
            // Items are cast to BindDeviceBean, the element type of the list given to the dialog,
            // and only each device_id is sent.
            BindDeviceBean bindDeviceBean = (BindDeviceBean) iterator.next();
            deviceIdArray.add(bindDeviceBean.getDevice_id());
        }
        applyBindDevices(deviceIdArray, dialog);
    }

    private void applyBindDevices(ArrayList<String> array, MultiChooseDialog dialog) {
        mCall = DeviceBindApi.bindDevice(this, user.getId(), smsEnabled, array, new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object obj) {
                handleBindResult((HttpResultNew) obj);
            }

            // Code 0 means the request was submitted, and 30009 returns the bound devices for the
            // unbind dialog. That dialog's chosen IDs come back here through applyBindDevices, so
            // the cycle can repeat. 30010 shows the server's message, and any other code becomes a
            // toast.
            public void handleBindResult(HttpResultNew<List<BindDeviceBean>> result) {
                // 30023 is checked before the dismiss, so that reply leaves an open device dialog
                // in place, while every other code closes it.
                if (30023 == result.getCode()) {
                    onError(new TxException(result.getMessage()));
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result.getCode() == 0) {
                    // The RxBus success event is posted right away, while the screen itself only
                    // closes when the user confirms this tip.
                    showResultTip("新设备绑定申请已提交，请耐心等候……");
                    RxBus.getInstance().post(new EventAction("EventApplyBindDeviceSuccess"));
                } else if (result.getCode() == 30009) {
                    //返回已绑定的设备，选择要解绑的设备
                    showDeviceListDialog(result.getData(), result.getMessage());
                } else if (result.getCode() == 30010) {
                    //提示后退出该界面
                    showResultTip(result.getMessage());
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException ex) {
                ToastUtils.showShortGlobal(ex.getDetailMessage());
            }
        });
        // The call is stored in mCall and registered through addCall, both inherited from the base
        // class.
        addCall(mCall);
    }

    private void showResultTip(String message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleText("温馨提示");
        messageDialog.setContentText(message);
        messageDialog.setCancelVisibility(View.GONE);
        // The cancel button is hidden, so confirm is the only way out, and it always finishes the
        // activity, after both success and 30010.
        messageDialog.setConfirmButton("知道了", this::onResultConfirmed);
        messageDialog.showDialog(false);
    }

    private void onResultConfirmed(MessageDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /*
    * 申请绑定自己的新设备（绑定该设备）
    * */
    private void applySelfBind() {
        mCall = AccountManager.reportDevice(this, new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSelfBindResult((HttpResultNew) obj);
            }

            public void handleSelfBindResult(HttpResultNew result) {
                // Here 30009 counts as success, unlike in applyBindDevices where it opens the
                // unbind dialog; both codes post EventBindDeviceSuccess and close the screen
                // without a tip.
                if (result.getCode() == 0 || 30009 == result.getCode()) {
                    RxBus.getInstance().post(new EventAction("EventBindDeviceSuccess"));
                    if (DeviceBindActivity.this != null) {
                        DeviceBindActivity.this.finish();
                    }
                } else {
                    onError(new TxException(result.getMessage()));
                }
            }

            @Override
            public void onError(TxException ex) {
                ToastUtils.showShortGlobal(ex.getDetailMessage());
            }
        });
        addCall(mCall);
    }
}
