/*
 * Logs the current user in through m2/userlogin with the stored app ID, device info and MSSP ID,
 * then acts on the result and the pending request code. For a RESQ_CHECK_STATE request it only
 * reports a user state code in SignetResultFactory.resultMap and finishes the activity. For any
 * other request a failure is raised, while a success refreshes the stored token and handwriting
 * image before MSG_AUTOLOGIN_SUCCESS.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.UserAutoLoginRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserAutoLoginResponse;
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
 * <p>Title: AutoLoginRunnable</p>
 * <p>Description: 自动登录</p>
 */
public class AutoLoginRunnable implements CoreConstsInterface.ServInterfaceConst, Runnable {

    private Handler mainHandler;
    private Context mContext;

    private AutoLoginRunnable() {
    }

    /**
     * Opens the progress dialog on the caller's thread; run() never closes it directly.
     */
    public AutoLoginRunnable(Context context, Handler mainHandler) {
        this.mContext = context;
        this.mainHandler = mainHandler;
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            final UserAutoLoginRequest request = new UserAutoLoginRequest();
            request.setAppId(ShareStoreUtil.getInfo(mContext, "APP_ID"));
            request.setDeviceInfo(AndroidUtil.getDeviceInfo(mContext));
            request.setMsspID(ShareStoreUtil.getInfo(mContext, "CURRENT_MSSP_ID"));

            UserAutoLoginResponse response = HttpUtil.postRequest(mContext, "m2/userlogin", JsonUtil.object2Json(request), UserAutoLoginResponse.class);

            // Parsed after the network call, so a REQ_CODE that is missing or not an integer only
            // surfaces then, as a NumberFormatException that the catch below does not take.
            int intReqCode = Integer.parseInt(String.valueOf(SignetResultFactory.resultMap.get("REQ_CODE")));

            // A state check with a successful login reports "0" only when the database has a
            // record for the MSSP ID, and 0x14300001 otherwise.
            if (response.getErrCode().equalsIgnoreCase("0") && intReqCode == CoreConstsInterface.RequestCodeConsts.RESQ_CHECK_STATE) {

                boolean local = CoreDataBaseDao.getDaoInstance(mContext).localHasRecord(ShareStoreUtil.getInfo(mContext, "CURRENT_MSSP_ID"));

                String returnResult;
                if (local) {
                    returnResult = response.getErrCode();
                } else {
                    returnResult = "0x14300001";
                }

                SignetResultFactory.putSuccessInfo();
                SignetResultFactory.resultMap.put("USER_STATE_CODE", returnResult);

                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH, null, mainHandler);

                return;
            } else if (!response.getErrCode().equalsIgnoreCase("0")) {
                if (intReqCode != CoreConstsInterface.RequestCodeConsts.RESQ_CHECK_STATE) {
                    throw new SignetApiException(response.getErrCode(), response.getErrMsg());
                } else {

                    SignetResultFactory.putSuccessInfo();
                    SignetResultFactory.resultMap.put("USER_STATE_CODE", response.getErrCode());

                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH, null, mainHandler);

                    return;
                }
            } else {
                // A successful login for any other request stores the new token under _TOKEN,
                // which the other runnables read as their access token.
                CoreDataBaseDao.getDaoInstance(mContext).updateInfo(ShareStoreUtil.getInfo(mContext,
                        "CURRENT_MSSP_ID"), "_TOKEN", response.getAccessToken());
                CoreDataBaseDao.getDaoInstance(mContext).updateInfo(ShareStoreUtil.getInfo(mContext,
                        "CURRENT_MSSP_ID"), "_HANDWRITE_IMG", response.getSignImage());
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_AUTOLOGIN_SUCCESS, null, mainHandler);
            }
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }

}
