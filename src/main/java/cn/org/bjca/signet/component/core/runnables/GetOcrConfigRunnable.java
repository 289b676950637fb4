/*
 * Fetches the app configuration for the stored APP_ID from m2/getappconfig, without any account
 * token. On a "0" error code it keeps the configuration in SignetResultFactory.tmpResult and in
 * shared preferences under OCR_CONFIG, then posts MSG_GET_OCRCONFIG_SUCCESS. Failures go to
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetAppConfigRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetAppConfigResponse;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

public class GetOcrConfigRunnable implements CoreConstsInterface.MsgWhatConsts, CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Context context;
    private Handler mainHandler;

    private GetOcrConfigRunnable() {

    }

    public GetOcrConfigRunnable(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            GetAppConfigRequest request = new GetAppConfigRequest();
            // The request is keyed only by the app id from preferences; no account or token lookup
            // is involved.
            String appId = ShareStoreUtil.getInfo(context, "APP_ID");
            request.setAppId(appId);
            GetAppConfigResponse response = HttpUtil.postRequest(this.context, "m2/getappconfig", JsonUtil.object2Json(request), GetAppConfigResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrMsg());
            // This writes to the temporary map rather than resultMap and records no success info,
            // unlike the other tasks.
            SignetResultFactory.tmpResult.put("TEMP_OCR_CONFIG", response.getAppConfig());
            // The current-time entry is reset to the string "0" each time the configuration is
            // fetched.
            SignetResultFactory.tmpResult.put("TEMP_OCR_CURRENT_TIME", String.valueOf(0));
            // The configuration is also persisted, so it outlives the in-memory temporary map.
            ShareStoreUtil.setInfo(context, "OCR_CONFIG", response.getAppConfig());
            AndroidUtil.sendMessage(MSG_GET_OCRCONFIG_SUCCESS, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }


}
