/*
 * Completes a single-document signature. It reads the document ID and the m2/signdocuinit response
 * that SignDocuInitRunnable stored in tmpResult, so that step must finish first. It signs the
 * returned hash on the device with the user's PIN and posts the raw signature to
 * m2/signdocufinish. On success it stores the user certificate and a one-entry signature list in
 * resultMap and posts MSG_SIGNDATA_FINISH_SUCCESS. A server error instead posts
 * MSG_THREAD_REQ_FAIL.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignDocuInitResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.CalculateUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成签名并返回结果
 *
 */
public class SignDocFinishRunnable
        implements CoreConstsInterface.CertPolicyConst,
        CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Context context;
    private Handler mainHandler;
    /**
     * Consumed by CalculateUtil.signDocuFinish in run to sign the document hash.
     */
    private String userPin;
    private String msspID;

    private SignDocFinishRunnable() {
    }

    public SignDocFinishRunnable(Context context, String userPin, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.userPin = userPin;
        msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
        //设置进度对话框
        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run() {
        try {
            // Both tmpResult entries read here are written by SignDocuInitRunnable.run on its
            // success path.
            String taskID = SignetResultFactory.tmpResult.get("TEMP_DOCU_ID");
            UserSignDocuInitResponse resultDocuInit = JsonUtil.json2Object(
                    SignetResultFactory.tmpResult.get("TEMP_SIGNDOC_INIT_RESULT"),
                    UserSignDocuInitResponse.class);


            UserSignDocuFinishRequest finishRequest = new UserSignDocuFinishRequest();
            // The signature is computed from the init response's algorithm and hash. The raw bytes
            // go into the request, and a Base64 copy goes into the result list below.
            byte[] signInfo = CalculateUtil.signDocuFinish(context,resultDocuInit.getSignAlgo(),resultDocuInit.getHash(),this.userPin,msspID);
            finishRequest.setAccessToken(CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN"));
            finishRequest.setSignData(signInfo);
            finishRequest.setTaskID(taskID);

            finishRequest.setVersion("2.0");

            //请求签名完成接口
            UserSignDocuFinishResponse finishResponse = HttpUtil.postRequest(context,"m2/signdocufinish",finishRequest,UserSignDocuFinishResponse.class);
            //2.接口返回错误
            if(!finishResponse.getErrCode().equalsIgnoreCase("0")){
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_THREAD_REQ_FAIL,null,mainHandler);
                return;
            }
            // Any algorithm string without "RSA" selects the SM2 signing certificate.
            // Authentication certificates are never chosen here.
            String alg = resultDocuInit.getSignAlgo().contains("RSA") ? "_RSA_SIGN_CERT" : "_SM2_SIGN_CERT";
            String cer = CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, alg);
            SignetResultFactory.resultMap.put("USER_CERT", cer);

            // Builds the same SIGN_DATA_LIST shape that SignDataFinishRunnable produces, with one
            // entry whose job ID is the task ID and whose data is the signed hash.
            List<SignDataInfos> dataList = new ArrayList<>();
            SignDataInfos signDataInfos = new SignDataInfos();
            signDataInfos.setSignDataJobID(taskID);
            signDataInfos.setData(resultDocuInit.getHash());
            signDataInfos.setSignature(StringUtil.base64Encode(signInfo));
            dataList.add(signDataInfos);
            SignetResultFactory.resultMap.put("SIGN_DATA_LIST", dataList);
            // The list is stored before this message is sent, so the handler can read it from
            // resultMap.
            AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_SIGNDATA_FINISH_SUCCESS, null, mainHandler);
        } catch (SignetApiException ex) {
            AndroidUtil.handleException(ex, mainHandler);
        }
    }
}
