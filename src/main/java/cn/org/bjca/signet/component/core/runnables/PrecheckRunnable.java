/*
 * Sends a precheck request describing the app, the device and the registration input, then starts
 * the next registration step based on the server's answer. The request code in
 * SignetResultFactory.resultMap decides whether an activation code or self-entered user details
 * are attached. On errCode "0", AUTHCODE_RIGHT starts RegwithAuthCodeRunnable, NO_USER asks the
 * main handler for the phone input page, and any other result starts ActiveDeviceRunnable; each
 * new thread is stored in SignetCoreApiActivity.signetReqThread. Other error codes become
 * exceptions or a failure message.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.ActiveCodeBean;
import cn.org.bjca.signet.component.core.bean.params.UserInfoBean;
import cn.org.bjca.signet.component.core.bean.protocols.PrecheckRequest;
import cn.org.bjca.signet.component.core.bean.protocols.PrecheckResponse;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

public class PrecheckRunnable implements Runnable,CoreConstsInterface.BundleConsts,CoreConstsInterface.ErrCodeConsts,CoreConstsInterface.MsgWhatConsts,CoreConstsInterface.OperTypeConst,CoreConstsInterface.RequestCodeConsts,CoreConstsInterface.ServInterfaceConst,CoreConstsInterface.UserStateConst,CoreConstsInterface.UserTypeConst
{
    private Bundle bundle;
    private Context context;
    private Handler mainHandler;

    public PrecheckRunnable(Context context,Handler mainHandler,Bundle bundle)
    {
        super();
        this.context=context;
        this.mainHandler=mainHandler;
        this.bundle=bundle;
        // The progress dialog is shown at construction, before run starts.
        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run()
    {
        // Gives this worker thread a Looper so code running on it that needs one can create
        // handlers; Looper.loop at the end keeps the thread processing its queue after the request
        // is done.
        Looper.prepare();
        try
        {
            PrecheckRequest precheckRequest=new PrecheckRequest();
            String appId=ShareStoreUtil.getInfo(this.context, "APP_ID");
            precheckRequest.setAppId(appId);
            precheckRequest.setDeviceInfo(AndroidUtil.getDeviceInfo(this.context));

            // REQ_CODE is stored as an object and converted through String.valueOf, so a missing
            // entry becomes "null", parseInt throws, and the generic catch reports it.
            int reqCode=Integer.parseInt(String.valueOf(SignetResultFactory.resultMap.get("REQ_CODE")));
            // Request codes not listed here attach neither a user type nor an auth code.
            switch (reqCode)
            {
                case REQ_QR_REG:
                case REQ_REG:
                case REQ_REG_CORDINATE_WITHPIN:
                    ActiveCodeBean activeCodeBean=JsonUtil.json2Object(bundle.getString("BUNDLE_KEY_ACTIVE_CODE"),ActiveCodeBean.class);
                    // User type is ENTERPRISE only for operType ActiveEnterprise or
                    // ActiveEnterpriseOperator, ignoring case; a null bean gives PERSONAL with an
                    // empty auth code.
                    if(activeCodeBean!=null&&
                            (activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterprise")
                                    ||activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterpriseOperator")))
                        precheckRequest.setUserType("ENTERPRISE");
                    else
                        precheckRequest.setUserType("PERSONAL");
                    // The activation code is re-serialized to JSON, and its UTF-8 bytes are
                    // Base64-encoded, so the server receives the bean's form rather than the raw
                    // bundle text.
                    if(activeCodeBean!=null)
                        precheckRequest.setAuthCode(StringUtil.base64Encode(JsonUtil.object2Json(activeCodeBean).getBytes("utf-8")));
                    else
                        precheckRequest.setAuthCode("");
                    break;
                // Self-registration sends the name, ID number, ID type and both ID card pictures
                // exactly as the bundle strings hold them.
                case REQ_SELF_REG:
                    precheckRequest.setUserType("PERSONAL");
                    UserInfoBean userInfo=new UserInfoBean();
                    userInfo.setName(bundle.getString("BUNDLE_KEY_USER_NAME"));
                    userInfo.setIdCard(bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
                    userInfo.setIdCardType(bundle.getString("BUNDLE_KEY_CARD_TYPE"));
                    userInfo.setIdCardPositivePicture(bundle.getString("BUNDLE_KEY_IDCARD_POSPIC_FIELD"));
                    userInfo.setIdCardNegtivePicture(bundle.getString("BUNDLE_KEY_IDCARD_NEGPIC_FIELD"));
                    precheckRequest.setUserInfo(userInfo);
                    break;
            }

            PrecheckResponse serverResponse=HttpUtil.postRequest(this.context,"m2/precheck",JsonUtil.object2Json(precheckRequest),PrecheckResponse.class);

            if (serverResponse.getErrCode().equalsIgnoreCase("0"))
            {
                if (serverResponse.getResult().equalsIgnoreCase("AUTHCODE_RIGHT"))
                {
                    // The next step runs on a new thread that replaces the reference in
                    // signetReqThread; this thread does not wait for it.
                    SignetCoreApiActivity.signetReqThread = new Thread(new RegwithAuthCodeRunnable(this.context,this.mainHandler,this.bundle));
                    SignetCoreApiActivity.signetReqThread.start();
                }
                else if (serverResponse.getResult().equalsIgnoreCase("NO_USER"))
                    AndroidUtil.sendMessage(MSG_LOAD_INPUT_PHONE_PAGE,null,this.mainHandler);
                else
                {
                    SignetCoreApiActivity.signetReqThread = new Thread(new ActiveDeviceRunnable(this.context,this.mainHandler,this.bundle));
                    SignetCoreApiActivity.signetReqThread.start();
                }
            }
            else if(serverResponse.getErrCode().equalsIgnoreCase("0x80001009"))
            {
                // Server code 0x80001009 is passed through unchanged as the error code, with the
                // server's message.
                throw new SignetApiException(serverResponse.getErrCode(), serverResponse.getErrMsg());
            }
            else if(serverResponse.getErrCode().equalsIgnoreCase("0x80000000"))
            {
                // Server code 0x80000000 is replaced by the local code 0x12200000 and a fixed
                // message.
                throw new SignetApiException("0x12200000","\u5f02\u5e38:\u670d\u52a1\u5f02\u5e38,\u8bf7\u68c0\u67e5\u6fc0\u6d3b\u7801\u6216\u7528\u6237\u4fe1\u606f\u7b49\u53c2\u6570\u662f\u5426\u6b63\u786e");
            }
            else
            {
                // Any other server error is recorded as 0x81100002 with the server's message and
                // is sent as MSG_THREAD_REQ_FAIL instead of being thrown.
                SignetResultFactory.resultMap.put("ERR_CODE", "0x81100002");
                SignetResultFactory.resultMap.put("ERR_MSG",serverResponse.getErrMsg());
                AndroidUtil.sendMessage(MSG_THREAD_REQ_FAIL, null,this.mainHandler);
            }

        }
        catch(SignetApiException e)
        {
            // A SignetApiException is passed on as is, keeping its code; other exceptions are
            // wrapped with only their message.
            AndroidUtil.handleException(e,this.mainHandler);
        }
        catch(Exception e)
        {
            AndroidUtil.handleException(new SignetApiException(e.getMessage()),this.mainHandler);
        }
        Looper.loop();
    }

}
