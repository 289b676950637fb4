/*
 * Opens an account on the server from identity data captured earlier plus a mobile number, and
 * registers this device in the same call. It then stores the new identity and moves the UI on to
 * PIN setup. Name and ID number come from SignetResultFactory.ocrInfoMap and the two ID-card
 * pictures from SignetResultFactory.tmpResult, so the OCR step must have filled them before run()
 * executes. The constructor shows a progress dialog; run() makes the blocking request and reports
 * only through mainHandler.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.UserInfoBean;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

import java.util.HashMap;

/**
 * <p>Title: SelfRegRunnable</p>
 * <p>Description: 自助注册：以OCR识别的证件信息和输入的手机号在服务端开户并激活本设备</p>
 */
public class SelfRegRunnable implements Runnable {

    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    public SelfRegRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.setName(SignetResultFactory.ocrInfoMap.get("USER_NAME"));
            userInfo.setIdCard(SignetResultFactory.ocrInfoMap.get("USER_ID_CARD_NUMBER"));
            // The ID type is always "SF"; this flow sends no other document type.
            userInfo.setIdCardType("SF");
            userInfo.setIdCardPositivePicture(SignetResultFactory.tmpResult.get("TEMP_ID_POSPIC_FIELD"));
            userInfo.setIdCardNegtivePicture(SignetResultFactory.tmpResult.get("TEMP_ID_NEGPIC_FIELD"));
            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put("appId", ShareStoreUtil.getInfo(context, "APP_ID"));
            request.put("deviceInfo", AndroidUtil.getDeviceInfo(context));
            // The mobile number must be in the bundle under BUNDLE_KEY_USER_MOBILE.
            request.put("mobile", bundle.getString("BUNDLE_KEY_USER_MOBILE"));
            request.put("userInfo", userInfo);
            ActiveDeviceResponse response = HttpUtil.postRequest(context, "m2/selfreg", JsonUtil.object2Json(request), ActiveDeviceResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                // Unlike the activation-code flow, the server's own errCode is kept in the thrown
                // exception.
                throw new SignetApiException(response.getErrCode(), response.getErrMsg());
            }
            ShareStoreUtil.setInfo(context, "APP_POLICY", response.getAppPolicy());
            ShareStoreUtil.setInfo(context, "CURRENT_MSSP_ID", response.getMsspID());
            SignetResultFactory.resultMap.put("USER_MSSPID", response.getMsspID());
            CoreDataBaseDao.getDaoInstance(context).insertMsspID(response.getMsspID());
            CoreDataBaseDao.getDaoInstance(context).updateInfo(response.getMsspID(), "_USER_PHONE", response.getMobile());
            // The name and ID number saved locally are the values that were sent, not values
            // returned by the server.
            CoreDataBaseDao.getDaoInstance(context).updateInfo(response.getMsspID(), "_USER_NAME", userInfo.getName());
            CoreDataBaseDao.getDaoInstance(context).updateInfo(response.getMsspID(), "_ID_CARD_NUM", userInfo.getIdCard());
            CoreDataBaseDao.getDaoInstance(context).updateInfo(response.getMsspID(), "_TOKEN", response.getAccessToken());
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_INTO_ACTIVE_PAGE, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }
}
