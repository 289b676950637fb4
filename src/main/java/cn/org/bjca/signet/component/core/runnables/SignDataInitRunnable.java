/*
 * Starts a data-signing job. It first asks m2/getuserkeystate whether the user's key is locked,
 * then requests the job's data from m2/signinit. The response is saved as JSON under
 * TEMP_SIGNINIT_RESULT, where SignDataFinishRunnable later reads it, and MSG_GET_SIGNDATA_SUCCESS
 * is posted to mainHandler. Any failure is turned into a SignetApiException and passed to
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;

/*************************************************************************************************
 * 签名初始化请求
 *
 */

public class SignDataInitRunnable
        implements CoreConstsInterface.BundleConsts, CoreConstsInterface.MsgWhatConsts,
        CoreConstsInterface.ServInterfaceConst, Runnable
{

    private Context context;
    private Handler mainHandler;
    /**
     * The signature group ID sent to m2/signinit as signDataGroupId.
     */
    private String signId;
    private String msspID;

    private SignDataInitRunnable() {}

    private final String PIN_LOCKED = "PIN_LOCKED";

    public SignDataInitRunnable(Context context, Handler mainHandler, String signId)
    {
        this.context = context;
        this.mainHandler = mainHandler;
        this.signId = signId;
        // The account ID is read once, at construction. An account switch after that does not
        // change which token run uses.
        msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");

        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run()
    {

        try
        {
            // 查询当前账户的访问令牌
            CoreDataBaseDao dao = CoreDataBaseDao.getDaoInstance(this.context);
            // The access token stored for this account authorises both server calls below.
            String accessToken = dao.getInfo(msspID, "_TOKEN");
            //调用业务api
            GetKeyStateRequest getKeyStateRequest = new GetKeyStateRequest();
            getKeyStateRequest.setAccessToken(accessToken);
            GetKeyStateResponse getKeyStateResponse = HttpUtil.postRequest(context, "m2/getuserkeystate", getKeyStateRequest, GetKeyStateResponse.class);
            // The lock state is checked before errCode. A locked key therefore reports its
            // remaining lock time even when errCode is non-zero. SignDocuInitRunnable checks the
            // two in the opposite order.
            if(PIN_LOCKED.equalsIgnoreCase(getKeyStateResponse.getState()))
            {
                throw new SignetApiException("密钥已冻结," + "请 " + AndroidUtil.showLockTime(getKeyStateResponse.getLockTime()) + "后重试");
            }else if(!getKeyStateResponse.getErrCode().equalsIgnoreCase("0"))
            {
                throw new SignetApiException(getKeyStateResponse.getErrMsg());
            }

            //调用业务api
            UserSignInitRequest signInitReq = new UserSignInitRequest();
            signInitReq.setAccessToken(accessToken);
            signInitReq.setVersion("2.0");
            signInitReq.setSignDataGroupId(signId);

            UserSignInitResponse signInitResponse = HttpUtil.postRequest(this.context, "m2/signinit", signInitReq, UserSignInitResponse.class);

            // Unlike the key-state failure, this exception carries the server's error code as well
            // as its message.
            if (!signInitResponse.getErrCode().equalsIgnoreCase("0")) throw new SignetApiException(signInitResponse.getErrCode(), signInitResponse.getErrMsg());
            //将SignInitResult存储在ResultFactory中
            SignetResultFactory.tmpResult.put("TEMP_SIGNINIT_RESULT", JsonUtil.object2Json(signInitResponse));
            AndroidUtil.sendMessage(MSG_GET_SIGNDATA_SUCCESS, null, mainHandler);
        } catch (SignetApiException ex) {
            AndroidUtil.handleException(ex, mainHandler);
        }
    }

}
