/*
 * Activates the device for a personal or enterprise user. The constructor opens the progress
 * dialog; run() posts the app ID, device info and the user identity from the bundle to
 * m2/activedevice. On success it saves the app policy and MSSP ID to shared storage, puts the ID
 * and mobile in SignetResultFactory.resultMap, and writes the phone, name, ID-card number and
 * token to the database under that ID. It then sends MSG_INTO_ACTIVE_PAGE to mainHandler. Error
 * 0x80001003 becomes a tip dialog on the UI thread unless a find-back request is pending; other
 * failures reach AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceRequest;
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
import cn.org.bjca.signet.component.core.utils.StringUtil;

/**
 * <p>Title: ActiveDeviceRunnable</p>
 * <p>Description: 设备激活</p>
 */
public class ActiveDeviceRunnable implements CoreConstsInterface.BundleConsts, CoreConstsInterface.ServInterfaceConst,
        CoreConstsInterface.UserTypeConst, Runnable {

    /**
     * Must be a SignetCoreApiActivity for the 0x80001003 tip, since run() casts it to call
     * runOnUiThread.
     */
    private Context mContext;
    private Handler mainHandler;
    private Bundle bundle;

    private ActiveDeviceRunnable() {
    }

    public ActiveDeviceRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.bundle = bundle;
        this.mContext = context;
        this.mainHandler = mainHandler;
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {

        // Gives this thread a Looper so that new Handler() below can bind to it; Looper.prepare
        // throws if the thread already has one, so run() cannot execute on the main thread.
        Looper.prepare();
        try {
            final ActiveDeviceRequest request = new ActiveDeviceRequest();

            request.setAppId(ShareStoreUtil.getInfo(mContext, "APP_ID"));
            request.setDeviceInfo(AndroidUtil.getDeviceInfo(mContext));

            UserInfo user = new UserInfo();
            user.setName(bundle.getString("BUNDLE_KEY_USER_NAME"));
            user.setIdCard(bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
            user.setIdCardType(bundle.getString("BUNDLE_KEY_CARD_TYPE"));
            request.setUserInfo(user);

            String ORG = bundle.getString("BUNDLE_KEY_ENTER_ORG");

            // For example, a bundle without BUNDLE_KEY_ENTER_ORG gives PERSONAL, while any org
            // text gives ENTERPRISE with that text in EnterpriseInfo.
            if (StringUtil.isEmpty(ORG)) {
                request.setUserType("PERSONAL");
            } else {
                request.setUserType("ENTERPRISE");
                EnterpriseInfo enter = new EnterpriseInfo();
                enter.setORG(ORG);
                request.setEnterpriseInfo(enter);
            }
            final ActiveDeviceResponse response = HttpUtil.postRequest(mContext, "m2/activedevice", JsonUtil.object2Json(request), ActiveDeviceResponse.class);

            if (!response.getErrCode().equalsIgnoreCase("0")) {
                if (response.getErrCode().equalsIgnoreCase("0x80001003")) {

                    DialogUtil.closeProcessDialog();

                    // REQ_CODE must be in resultMap with a string form that parses as an int;
                    // otherwise parseInt throws a NumberFormatException that the catch below does
                    // not take.
                    int intReqCode = Integer.parseInt(String.valueOf(SignetResultFactory.resultMap.get("REQ_CODE")));

                    // The two find-back codes raise the error with its code instead of showing a
                    // tip, so the catch passes it to handleException.
                    if (intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT || intReqCode == CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT_WITHPIN) {
                        throw new SignetApiException(response.getErrCode(), response.getErrMsg());
                    }
                    ((SignetCoreApiActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 在此可更新UI
                            DialogUtil.showTipMsg(mContext, response.getErrMsg(), mainHandler, DialogUtil.TipDialogType.TYPE_TIP);
                        }
                    });
                    // Returns from inside the try, so the Looper section after the catch is
                    // skipped on this path.
                    return;
                } else {
                    throw new SignetApiException(response.getErrMsg());
                }
            }

            // ActiveUserRunnable later reads APP_POLICY and CURRENT_MSSP_ID back from this store.
            ShareStoreUtil.setInfo(mContext, "APP_POLICY", response.getAppPolicy());
            ShareStoreUtil.setInfo(mContext, "CURRENT_MSSP_ID", response.getMsspID());

            SignetResultFactory.resultMap.put("USER_MSSPID", response.getMsspID());
            SignetResultFactory.resultMap.put("USER_MOBILE", response.getMobile());

            CoreDataBaseDao.getDaoInstance(mContext).insertMsspID(response.getMsspID());
            CoreDataBaseDao.getDaoInstance(mContext).updateInfo(response.getMsspID(), "_USER_PHONE", response.getMobile());
            //激活设备时候存到数据库
            CoreDataBaseDao.getDaoInstance(mContext).updateInfo(response.getMsspID(), "_USER_NAME", bundle.getString("BUNDLE_KEY_USER_NAME"));
            CoreDataBaseDao.getDaoInstance(mContext).updateInfo(response.getMsspID(), "_ID_CARD_NUM", bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
            // Other runnables read this _TOKEN value back as their access token.
            CoreDataBaseDao.getDaoInstance(mContext).updateInfo(response.getMsspID(), "_TOKEN", response.getAccessToken());

            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_INTO_ACTIVE_PAGE, null, mainHandler);

        } catch (SignetApiException e) {

            AndroidUtil.handleException(e, mainHandler);

        }
        // The queued quit lets Looper.loop() below process what is pending and then return, so
        // run() does not block forever.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        });
        Looper.loop();
    }

}
