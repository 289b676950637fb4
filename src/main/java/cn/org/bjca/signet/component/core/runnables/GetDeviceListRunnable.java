/*
 * Lists the devices registered to the current account. It posts a version "2.0" token request to
 * m2/getdevicelist and parses the raw reply with org.json rather than a typed response class. It
 * checks errCode, then turns each object in the devices array into a DeviceInfo. The list is
 * stored under DEVICE_LIST after the success info, and MSG_ACTIVITY_FINISH is sent. Parse errors,
 * a nonzero code, a missing array or a non-object entry all become a SignetApiException handled by
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.protocols.GetDeviceRequest;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceListRunnable implements CoreConstsInterface.BundleConsts, CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Context context;
    private Handler mainHandler;

    private GetDeviceListRunnable() {

    }

    public GetDeviceListRunnable(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
        // The dialog is started on the constructing thread, ahead of the network work in run.
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            String mspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            GetDeviceRequest request = new GetDeviceRequest();
            request.setAccessToken(CoreDataBaseDao.getDaoInstance(this.context).getInfo(mspId, "_TOKEN"));
            request.setVersion("2.0");
            // This overload returns the raw response text, which is parsed just below.
            String jsonString = HttpUtil.postRequest(this.context, "m2/getdevicelist", JsonUtil.object2Json(request));
            JSONObject responseJson;
            try {
                responseJson = new JSONObject(jsonString);
            } catch (JSONException e) {
                throw new SignetApiException(e.getMessage());
            }
            // optString gives an empty string when errCode is absent, so a reply without errCode
            // counts as a failure.
            if (!responseJson.optString("errCode").equalsIgnoreCase("0"))
                throw new SignetApiException(responseJson.optString("errMsg"));
            // optJSONArray returns null when "devices" is absent, which is reported as a
            // SignetApiException.
            JSONArray devicesJson = responseJson.optJSONArray("devices");
            if (devicesJson == null)
                throw new SignetApiException("invalid device list");
            List<DeviceInfo> list = new ArrayList<>();
            for (int i = 0; i < devicesJson.length(); ++i) {
                JSONObject deviceJson = devicesJson.optJSONObject(i);
                // optJSONObject returns null for an entry that is not an object, and one bad entry
                // fails the whole list.
                if (deviceJson == null)
                    throw new SignetApiException("invalid device entry");
                DeviceInfo info = new DeviceInfo();
                info.setDeviceName(deviceJson.optString("deviceName"));
                info.setId(deviceJson.optString("id"));
                info.setMobile(deviceJson.optString("mobile"));
                // optString yields an empty string for a missing imei, so the marker check below
                // is false and the trim is skipped.
                String imei = deviceJson.optString("imei");
                // Keeps only the text before the first SIGNET_SDK marker: "123456SIGNET_SDK01"
                // becomes "123456". Without the marker, setImei is not called at all.
                if (imei.contains("SIGNET_SDK") == true) {
                    info.setImei(imei.substring(0, imei.indexOf("SIGNET_SDK")));
                }
                list.add(info);
            }
            SignetResultFactory.putSuccessInfo();
            // An empty devices array stores an empty list and still reports success.
            SignetResultFactory.resultMap.put("DEVICE_LIST", list);
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }


}
