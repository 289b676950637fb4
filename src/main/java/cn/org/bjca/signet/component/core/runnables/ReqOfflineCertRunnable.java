/*
 * Requests an offline SM2 signing certificate for the current user. It generates a new
 * PIN-protected offline key pair and sends its certificate request along with the access token and
 * the id of an already signed data group. It then stores the returned certificate. The current
 * MSSP id is read from shared preferences and the token and user name from the database, so
 * activation must already have run. Completion is signalled with MSG_CERT_FINISH on mainHandler,
 * and errors go through AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.UserReqCertResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.CalculateUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

import java.util.HashMap;

/**
 * <p>Title: ReqOfflineCertRunnable</p>
 * <p>Description: 申请离线证书：已签名的授权任务作为凭据，本地生成离线密钥并下载证书</p>
 */
public class ReqOfflineCertRunnable implements Runnable {

    private Context context;
    private Handler mainHandler;
    private String signDataGroupId;
    private String userPin;

    public ReqOfflineCertRunnable(Context context, Handler mainHandler, String signDataGroupId, String userPin) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.signDataGroupId = signDataGroupId;
        this.userPin = userPin;
    }

    @Override
    public void run() {
        try {
            String msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            CoreDataBaseDao dao = CoreDataBaseDao.getDaoInstance(context);
            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put("accessToken", dao.getInfo(msspID, "_TOKEN"));
            request.put("version", "2.0");
            request.put("signDataGroupId", signDataGroupId);
            // genOfflineP10 stores the new offline private key before the request is sent, so the
            // key is already saved even if the server call below fails; the subject is "CN="
            // followed by the stored user name.
            request.put("p10", CalculateUtil.genOfflineP10(context, msspID, userPin, "CN=" + dao.getInfo(msspID, "_USER_NAME")));
            UserReqCertResponse response = HttpUtil.postRequest(context, "m2/reqlocalcert", JsonUtil.object2Json(request), UserReqCertResponse.class);
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetApiException(response.getErrMsg());
            }
            // Only the SM2_OFFLINE_SIGN entry of the returned certificates is kept.
            dao.updateInfo(msspID, "_SM2_OFFLINE_SIGN_CERT", response.getCerts().get("SM2_OFFLINE_SIGN"));
            SignetResultFactory.resultMap.put("USER_MSSPID", msspID);
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_CERT_FINISH, null, mainHandler);
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        } catch (Exception e) {
            // Non-API exceptions are wrapped with their message, so mainHandler always receives a
            // SignetApiException.
            AndroidUtil.handleException(new SignetApiException(e.getMessage()), mainHandler);
        }
    }
}
