/*
 * Exposes native app features to uni-app JavaScript pages as bridge methods. Most methods return
 * at once when no callback is given. They then cast the hosting context to an Activity and pass
 * the parameters, as a JSON string, together with the callback to a matching delegate in
 * UniNavHelper, which answers the page. A few methods do their own work: app and device info, a
 * time picker, a doctor profile, a web window, or a mini-program launch through UniNavHelper2.
 * Results from launched screens come back through onActivityResult, where UniNavHelper can claim
 * them first.
 */
package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.blankj.utilcode.util.AppUtils;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.mdt.model.HybridDoctorInfo;
import com.alleno.ntsy_hospital.module.mdt.model.StartMicroAppParam;
import com.alleno.ntsy_hospital.module.mdt.model.TimePickerBean;
import com.alleno.ntsy_hospital.module.mdt.model.VersionInfoParam;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;
import com.alleno.txutils.util.DeviceInfo;
import com.alleno.txutils.util.JsonUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CaringUniModule extends UniModule {

    private final String TAG = "CaringUniModule: ";

    /**
     * The annotation runs this off the UI thread. The host context must be an Activity, or the
     * cast throws.
     */
    @UniJSMethod(uiThread = false)
    public void getUserInfo(JSONObject params, final UniJSCallback callback) {
        if (callback == null) return;
        // The parameter object must be non-null, since it is turned into a string before the
        // delegate is called.
        UniNavHelper.Delegate4getUserInfo.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    @UniJSMethod(uiThread = false)
    public void getToken(JSONObject params, final UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4getToken.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);

    }


    @UniJSMethod(uiThread = false)
    public void refreshToken(JSONObject params, final UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4refreshToken.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);

    }

    /**
     * Answers directly from this method. The app name and version come from AppUtils and the
     * device fields from DeviceInfo; system is the OS version prefixed with "Android ". The bean
     * is serialized and parsed again so the callback receives a fastjson object rather than the
     * bean.
     */
    @UniJSMethod(uiThread = false)
    public void getAppInfo(JSONObject params, final UniJSCallback callback) {
        if (callback == null) return;
        Activity activity = (Activity) mUniSDKInstance.getContext();
        VersionInfoParam info = new VersionInfoParam();
        info.setApp_name(AppUtils.getAppName());
        info.setVersion_code(String.valueOf(AppUtils.getAppVersionCode()));
        info.setVersion_name(AppUtils.getAppVersionName());
        info.setDevice_id(DeviceInfo.getDeviceId(activity));
        info.setDevice_name(DeviceInfo.getDeviceName());
        info.setDevice_version(DeviceInfo.getDeviceVersion());
        info.setSystem("Android " + DeviceInfo.getOsVersion());
        callback.invoke((JSONObject) JSONObject.parse(JsonUtils.toJson(info)));
    }

    /**
     * Requires a callback even though it never invokes it. The parameters are mapped onto
     * HybridActivityParams and used to open MDTWebActivity.
     */
    @UniJSMethod(uiThread = true)
    public void pushWindow(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        MDTWebActivity.start((Activity) mUniSDKInstance.getContext(), JsonUtils.fromJson(params.toJSONString(), HybridActivityParams.class));
    }

    @UniJSMethod(uiThread = true)
    public void openNativeInterface(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4openNativeInterface.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    /**
     * Only appId and indexPage are read from the parameters. UniNavHelper2.openApp opens from
     * whichever activity is current, not the one fetched here, and the callback is never invoked.
     */
    @UniJSMethod(uiThread = true)
    public void startMicroApp(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        Activity activity = (Activity) mUniSDKInstance.getContext();
        StartMicroAppParam param = JsonUtils.fromJson(params.toJSONString(), StartMicroAppParam.class);
        UniNavHelper2.openApp(param.getAppId(), param.getIndexPage());

    }

    @UniJSMethod(uiThread = true)
    public void startConversation(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4startConversation.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }

    /**
     * Mode and the min, max and begin dates from the parameters shape the picker. Each confirmed
     * pick sends an object whose "time" holds the date string that TimePickerHelper produced.
     */
    @UniJSMethod(uiThread = true)
    public void timePicker(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        Activity activity = (Activity) mUniSDKInstance.getContext();
        TimePickerBean bean = JsonUtils.fromJson(params.toJSONString(), TimePickerBean.class);

        new TimePickerHelper(activity).createTimePicker(bean.getMode(), bean.getMinDate(), bean.getMaxDate(), bean.getBeginDate(), new TimePickerHelper.OnTimePickListener() {
            @Override
            public void onTimePicker(String dateString, View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("time", dateString);
                callback.invoke(jsonObject);
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    /**
     * Opens the contact screen for the given username. If the parameters map to null or carry an
     * empty username, the method returns quietly, and no result is ever sent to the callback.
     */
    @UniJSMethod(uiThread = true)
    public void openDoctor(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        Activity activity = (Activity) mUniSDKInstance.getContext();
        HybridDoctorInfo info = JsonUtils.fromJson(params.toJSONString(), HybridDoctorInfo.class);
        if (info == null) return;
        if (TextUtils.isEmpty(info.getUsername())) return;
        ContactInfoActivity.start(activity, info.getUsername());
    }

    @UniJSMethod(uiThread = true)
    public void startCASign(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4startCASign.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }

    @UniJSMethod(uiThread = true)
    public void startCASignV2(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4startCASignV2.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }

    @UniJSMethod(uiThread = true)
    public void getCASignImage(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4getCASignImage.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    /**
     * existsCert, certDown and clearCert pass straight through; any reply comes from the matching
     * UniNavHelper delegate.
     */
    @UniJSMethod(uiThread = true)
    public void existsCert(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4existsCert.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    @UniJSMethod(uiThread = true)
    public void certDown(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4certDown.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    @UniJSMethod(uiThread = true)
    public void clearCert(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4clearCert.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    @UniJSMethod(uiThread = true)
    public void openShare(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4openShare.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    @UniJSMethod(uiThread = true)
    public void callAV(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4callAV.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    @UniJSMethod(uiThread = true)
    public void selectContact(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4selectContact.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }

    @UniJSMethod(uiThread = true)
    public void saveImage(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4saveImage.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    /**
     * Sets no uiThread value, so the thread it runs on follows the annotation's default.
     */
    @UniJSMethod
    public void sendCustomMessage(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4SendCusIMMessage.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }

    @UniJSMethod
    public void previewFile(JSONObject params, UniJSCallback callback) {
        if (callback == null) return;
        UniNavHelper.Delegate4PreviewFile.call((Activity) mUniSDKInstance.getContext(), params.toJSONString(), callback);
    }


    /**
     * UniNavHelper gets the first chance at each result and returns true when it consumed it; only
     * results it does not claim reach the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!UniNavHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
