/*
 * Removes one registered device from the current account. It reads the account id from shared
 * preferences and that account's token from the local database. It then posts the device id from
 * the bundle as JSON to m2/removeuserdevice. A "0" error code records success and sends
 * MSG_ACTIVITY_FINISH; any SignetApiException goes to AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.DeleteDeviceRequest;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

public class DeleteDeviceRunnable implements Runnable {

    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    /**
     * Hidden no-argument constructor; instances need the context, handler and bundle.
     */
    private DeleteDeviceRunnable() {

    }

    public DeleteDeviceRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        // This runs on the constructing thread, so the progress dialog is up before run starts
        // wherever the task is executed.
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            DeleteDeviceRequest request = new DeleteDeviceRequest();
            // The account id comes from the CURRENT_MSSP_ID preference. No local-record check is
            // made here, unlike in the key-state check.
            String mspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            request.setDeviceID(this.bundle.getString("BUNDLE_KEY_DEVICE_ID"));
            request.setAccessToken(CoreDataBaseDao.getDaoInstance(context).getInfo(mspId, "_TOKEN"));
            request.setVersion("2.0");
            // Only the base reply type is used, so nothing beyond errCode and errMsg is read from
            // the response.
            MsspResponseBase response = HttpUtil.postRequest(this.context, "m2/removeuserdevice", JsonUtil.object2Json(request), MsspResponseBase.class);
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrMsg());
            SignetResultFactory.putSuccessInfo();
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
