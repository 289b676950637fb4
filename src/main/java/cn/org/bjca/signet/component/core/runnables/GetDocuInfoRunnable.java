/*
 * Looks up signing details for one document, whose id comes from the bundle. It posts a version
 * "2.0" request with the current account's token to m2/getsignlocation. On a "0" error code it
 * stores the document status, view URL, seal location and seal image in
 * SignetResultFactory.resultMap, then sends MSG_ACTIVITY_FINISH. A failure goes to
 * AndroidUtil.handleException carrying both the server's code and its message.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.LocationRequest;
import cn.org.bjca.signet.component.core.bean.protocols.LocationResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

public class GetDocuInfoRunnable implements CoreConstsInterface.BundleConsts, CoreConstsInterface.ErrCodeConsts,
        CoreConstsInterface.ErrMsgConsts, CoreConstsInterface.MsgWhatConsts, CoreConstsInterface.ServInterfaceConst,
        Runnable {


    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    private GetDocuInfoRunnable() {

    }

    public GetDocuInfoRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        // The dialog is shown at construction, before run begins.
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            String mspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            // Bundle.getString returns null if BUNDLE_KEY_DOCU_ID is absent, and the id is passed
            // on without a check.
            String id = this.bundle.getString("BUNDLE_KEY_DOCU_ID");
            LocationRequest request = new LocationRequest();
            request.setAccessToken(CoreDataBaseDao.getDaoInstance(this.context).getInfo(mspId, "_TOKEN"));
            request.setId(id);
            request.setVersion("2.0");
            request.setImage("");
            LocationResponse response = HttpUtil.postRequest(this.context, "m2/getsignlocation", JsonUtil.object2Json(request), LocationResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrCode(), response.getErrMsg());
            SignetResultFactory.putSuccessInfo();
            SignetResultFactory.resultMap.put("DOCU_STATUS", response.getDocuStatus());
            SignetResultFactory.resultMap.put("DOCU_URL", response.getViewURL());
            // The key is spelled SEAL_LOCATIONA, and readers of the result map must use that exact
            // string.
            SignetResultFactory.resultMap.put("SEAL_LOCATIONA", response.getLocation());
            SignetResultFactory.resultMap.put("DOCU_SEAL_IMAGE", response.getImage());
            AndroidUtil.sendMessage(MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
