/*
 * Downloads one enterprise seal image, selected by the image id in the bundle. It takes the
 * current account from preferences and that account's token from the local database, then posts a
 * version "2.0" JSON request to m2/getenterprisesealimage. On a "0" error code it stores the image
 * under ENTERPRISE_SEAL_IMAGE in SignetResultFactory.resultMap and sends MSG_ACTIVITY_FINISH. Any
 * SignetApiException goes to AndroidUtil.handleException instead.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealImageResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

/**
 * The constant interfaces are implemented, yet the message code in run is still written fully
 * qualified.
 */
public class EnterpriseSealImgRunnable implements CoreConstsInterface.BundleConsts,
        CoreConstsInterface.ServInterfaceConst, Runnable {


    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    private EnterpriseSealImgRunnable() {

    }

    public EnterpriseSealImgRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        // The dialog starts here rather than in run, so it appears as soon as the task is built.
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            String mspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            // Bundle.getString returns null for a missing key, and that value is passed into the
            // request unchanged.
            String id = this.bundle.getString("BUNDLE_KEY_IMAGEID");
            EnterPriseSealImageRequest request = new EnterPriseSealImageRequest();
            request.setAccessToken(CoreDataBaseDao.getDaoInstance(this.context).getInfo(mspId, "_TOKEN"));
            request.setVersion("2.0");
            request.setImageID(id);
            EnterPriseSealImageResponse response = HttpUtil.postRequest(this.context, "m2/getenterprisesealimage", JsonUtil.object2Json(request),
                    EnterPriseSealImageResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrMsg());
            SignetResultFactory.putSuccessInfo();
            // Only the reply's image field is kept, and it is added after the success info.
            SignetResultFactory.resultMap.put("ENTERPRISE_SEAL_IMAGE", response.getImage());
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
