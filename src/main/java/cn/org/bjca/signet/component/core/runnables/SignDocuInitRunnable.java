/*
 * Runs the init step of single-document signing on a worker thread. It takes the document ID and
 * image from the Bundle, checks the key state through m2/getuserkeystate, then calls
 * m2/signdocuinit. On success it stores the response and the document ID in tmpResult for
 * SignDocFinishRunnable and posts MSG_GET_SIGNDATA_SUCCESS to mainHandler.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuInitRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuInitResponse;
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
 * 初始化单文件签名
 * 1. 查询密钥状态
 *      1.1 如果PIN码锁住，提示锁定时间
 * 2. 请求m2/signdocuinit
 * 3. 将结果存到ResultFactory中，发送UI交互消息
 *
 */
public class SignDocuInitRunnable implements CoreConstsInterface.BundleConsts,
        CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Context context;
    private Handler mainHandler;
    /**
     * Must contain BUNDLE_KEY_DOCU_ID and BUNDLE_KEY_DOCU_IMAGE; both are read in run.
     */
    private Bundle bundle;
    private String msspID;

    private final String PIN_LOCKED = "PIN_LOCKED";
    private SignDocuInitRunnable() {
    }

    public SignDocuInitRunnable(Context context, Handler mainHandler, Bundle bundle) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        // Captured at construction, so the account active at that time is the one used in run.
        msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
        //设置进度对话框
        DialogUtil.showProcessDialog(this.context);
    }
    @Override
    public void run() {
        try {
            //从bundle取出文档ID与图片
            String signDocuID = bundle.getString("BUNDLE_KEY_DOCU_ID");
            String image = bundle.getString("BUNDLE_KEY_DOCU_IMAGE");

            //查询凭证数据并获取accessToken
            String accessToken = CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN");

            //获取key状态
            GetKeyStateRequest getKeyStateRequest = new GetKeyStateRequest();
            getKeyStateRequest.setAccessToken(accessToken);

            GetKeyStateResponse getKeyStateResponse = HttpUtil.postRequest(this.context,"m2/getuserkeystate",getKeyStateRequest,GetKeyStateResponse.class);

            // errCode is checked first, so getState is read only after a successful call.
            // SignDataInitRunnable checks the lock state first.
            if(!getKeyStateResponse.getErrCode().equalsIgnoreCase("0")){
                throw new SignetApiException(getKeyStateResponse.getErrMsg());
            }else if(getKeyStateResponse.getState().equalsIgnoreCase(PIN_LOCKED)){
                // Builds the message shown to the user from the server's lock time, formatted by
                // AndroidUtil.showLockTime.
                throw new SignetApiException("密钥已冻结," + "请 " +
                        AndroidUtil.showLockTime(getKeyStateResponse.getLockTime()) + "后重试");
            }
            //业务接口调用

            UserSignDocuInitRequest userSignDocuInitRequest = new UserSignDocuInitRequest(accessToken);
            userSignDocuInitRequest.setId(signDocuID);
            userSignDocuInitRequest.setImage(image);
            userSignDocuInitRequest.setVersion("2.0");
            UserSignDocuInitResponse userSignDocuInitResponse;
            // The document image goes to the server together with its ID and version "2.0".
            userSignDocuInitResponse = HttpUtil.postRequest(context,"m2/signdocuinit",userSignDocuInitRequest,UserSignDocuInitResponse.class);

            //2.接口返回错误
            if(!userSignDocuInitResponse.getErrCode().equalsIgnoreCase("0")){
                throw new SignetApiException(userSignDocuInitResponse.getErrCode(),userSignDocuInitResponse.getErrMsg());
            }else{
                //3.将SignInitResult存到ResultFactory中
                SignetResultFactory.tmpResult.put("TEMP_SIGNINIT_RESULT",
                        JsonUtil.object2Json(userSignDocuInitResponse));
                SignetResultFactory.tmpResult.put("TEMP_SIGNDOC_INIT_RESULT",
                        JsonUtil.object2Json(userSignDocuInitResponse));
                // SignDocFinishRunnable uses this document ID as the task ID in its finish
                // request.
                SignetResultFactory.tmpResult.put("TEMP_DOCU_ID", signDocuID);
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_SIGNDATA_SUCCESS, null, mainHandler);
            }
        } catch (SignetApiException ex) {
            // Failures from either server call reach mainHandler through handleException, with no
            // success message sent.
            AndroidUtil.handleException(ex, mainHandler);
        }


    }

}
