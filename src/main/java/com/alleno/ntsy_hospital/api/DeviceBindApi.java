/*
 * Binds the current device to a user account and unbinds a device by id, sending JSON bodies
 * through SysUserApi. The service is created lazily on the first call of either method and kept in
 * a public static field.
 */
package com.alleno.ntsy_hospital.api;

import android.content.Context;

import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.api.SysUserApi;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.network.model.BindDeviceParams;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.DeviceUtils;
import com.alleno.txutils.util.JsonUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBindApi {

    public static SysUserApi deviceService;

    /**
     * The device id, name and version come from DeviceUtils rather than from the caller;
     * unbindingId lists other device ids to release in the same request, and isNotify is passed
     * through as is_notify.
     */
    public static ApiCall bindDevice(Context context, long userId, boolean isNotify, List<String> unbindingId, final BaseNetworkCallback<HttpResultNew<List<BindDeviceBean>>> callback) {
        if (deviceService == null) {
            deviceService = ServiceFactory.getService(SysUserApi.class);
        }
        BindDeviceParams bindDeviceParams = new BindDeviceParams();
        bindDeviceParams.setUser_id(userId);
        bindDeviceParams.setDevice_id(DeviceUtils.getDeviceId(context));
        bindDeviceParams.setDevice_name(DeviceUtils.getDeviceName());
        bindDeviceParams.setDevice_version(DeviceUtils.getDeviceVersion());
        bindDeviceParams.setIs_notify(isNotify);
        bindDeviceParams.setUnbinding_device_ids(unbindingId);


        // The params object is serialized by JsonUtils and sent as an application/json body.
        RequestBody params = RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtils.toJson(bindDeviceParams));
        ApiCall<HttpResultNew<List<BindDeviceBean>>> apiCall = deviceService.bindDevice(
                params);


        apiCall.enqueue(callback);
        // The call is returned so the caller can cancel it; unbindDevice returns nothing.
        return apiCall;
    }

    public static void unbindDevice(String deviceId, final BaseNetworkCallback<HttpResultNew> callback) {
        if (deviceService == null) {
            deviceService = ServiceFactory.getService(SysUserApi.class);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null deviceId, like a failed put,
            // sends the empty object "{}".
            jsonObject.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString());
        ApiCall<HttpResultNew> apiCall = deviceService.unbindDevice(
                params);

        apiCall.enqueue(callback);
    }

}
