/*
 * Fetches the current account's enterprise seal list. It builds a version "2.0" request carrying
 * the stored token and posts it as JSON to m2/getenterpriseseal. On a "0" error code it stores the
 * enterprise name and seal list in SignetResultFactory.resultMap, then sends MSG_ACTIVITY_FINISH.
 * Failures go to AndroidUtil.handleException, and then no seal data is written.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.EnterPriseSealResponse;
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
 * The constant interfaces are implemented so that their constants, such as MSG_ACTIVITY_FINISH,
 * can be used unqualified in run.
 */
public class EnterpriseSealBaseRunnable implements CoreConstsInterface.ErrCodeConsts, CoreConstsInterface.ErrMsgConsts,
        CoreConstsInterface.MsgWhatConsts, CoreConstsInterface.ServInterfaceConst, Runnable {


    private Context context;
    private Handler mainHandler;

    private EnterpriseSealBaseRunnable() {

    }

    public EnterpriseSealBaseRunnable(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
        // The dialog is shown from the constructor on the caller's thread, before run is
        // scheduled.
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            String mspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            EnterPriseSealRequest request = new EnterPriseSealRequest();
            request.setAccessToken(CoreDataBaseDao.getDaoInstance(this.context).getInfo(mspId, "_TOKEN"));
            request.setVersion("2.0");
            EnterPriseSealResponse response = HttpUtil.postRequest(this.context, "m2/getenterpriseseal", JsonUtil.object2Json(request), EnterPriseSealResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0"))
                throw new SignetApiException(response.getErrMsg());
            // Success info is written first, and the two seal entries are then added to the same
            // shared static map.
            SignetResultFactory.putSuccessInfo();
            SignetResultFactory.resultMap.put("ENTERPRISE_NAME", response.getName());
            // The seal list is stored as returned. In the combined task, each entry's name and
            // image id are used, and the image id drives a separate image request.
            SignetResultFactory.resultMap.put("ENTERPRISE_SEAL_LIST", response.getEnterpriseSeal());
            AndroidUtil.sendMessage(MSG_ACTIVITY_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
