/*
 * Registers this device with the server using an activation code the user already holds, stores
 * the resulting identity, then moves the UI on to PIN setup. The constructor shows a progress
 * dialog before run() starts. run() makes the blocking HTTP call and reports back only through
 * messages on mainHandler. On success the new MSSP id becomes the current one in shared
 * preferences and is recorded in SignetResultFactory.resultMap, and its phone and token are
 * written to the database. Any failure goes through AndroidUtil.handleException instead.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.ActiveCodeBean;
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

import java.util.HashMap;

/**
 * <p>Title: RegwithAuthCodeRunnable</p>
 * <p>Description: 激活码已验证的用户(预检查结果 AUTHCODE_RIGHT)凭激活码注册本设备</p>
 */
public class RegwithAuthCodeRunnable implements Runnable {

    private Context context;
    private Handler mainHandler;
    private Bundle bundle;

    public RegwithAuthCodeRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            // The bundle must carry the code as JSON under BUNDLE_KEY_ACTIVE_CODE; it is parsed
            // into ActiveCodeBean and serialised again below.
            ActiveCodeBean activeCode = JsonUtil.json2Object(bundle.getString("BUNDLE_KEY_ACTIVE_CODE"), ActiveCodeBean.class);
            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put("appId", ShareStoreUtil.getInfo(context, "APP_ID"));
            request.put("deviceInfo", AndroidUtil.getDeviceInfo(context));
            // The authCode that is sent is the bean serialised back to JSON, encoded as UTF-8 and
            // then Base64, not the raw bundle string.
            request.put("authCode", StringUtil.base64Encode(JsonUtil.object2Json(activeCode).getBytes("utf-8")));
            ActiveDeviceResponse response = HttpUtil.postRequest(context, "m2/regwithauthcode", JsonUtil.object2Json(request), ActiveDeviceResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                // A non-zero errCode becomes a SignetApiException carrying a fixed code and the
                // server's message, which the catch below handles.
                throw new SignetApiException("0x81200001", response.getErrMsg());
            }
            ShareStoreUtil.setInfo(context, "APP_POLICY", response.getAppPolicy());
            // Written before the database calls so that later steps, such as resend and offline
            // certificate requests, find this id as the current user.
            ShareStoreUtil.setInfo(context, "CURRENT_MSSP_ID", response.getMsspID());
            SignetResultFactory.resultMap.put("USER_MSSPID", response.getMsspID());
            SignetResultFactory.resultMap.put("USER_MOBILE", response.getMobile());
            CoreDataBaseDao.getDaoInstance(context).insertMsspID(response.getMsspID());
            CoreDataBaseDao.getDaoInstance(context).updateInfo(response.getMsspID(), "_USER_PHONE", response.getMobile());
            CoreDataBaseDao.getDaoInstance(context).updateInfo(response.getMsspID(), "_TOKEN", response.getAccessToken());
            // 进入设置PIN的激活页面
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_INTO_ACTIVE_PAGE, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        } catch (Exception e) {
            // Any other exception, such as an encoding or JSON failure, is wrapped with its
            // message, so the handler always receives a SignetApiException.
            AndroidUtil.handleException(new SignetApiException(e.getMessage()), mainHandler);
        }
    }
}
