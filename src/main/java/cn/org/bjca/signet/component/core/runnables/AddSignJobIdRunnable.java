/*
 * Creates a server-side signing job for the current user, after checking that the user's key is
 * not locked and that a matching certificate is stored locally. The constructor fixes the MSSP ID
 * and opens the progress dialog. run() asks m2/getuserkeystate for the key state and checks that
 * CLEAR_DATA items are Base64. It then picks the certificate field from the bundle's algorithm and
 * sign type and posts the job, with the data list held in SignetResultFactory.resultMap, to
 * m2/addsigndatajob. The response is kept as JSON in tmpResult under TEMP_ADD_SIGN_RESULT and
 * MSG_GET_SIGNDATA_SUCCESS goes to mainHandler; a SignetApiException goes to
 * AndroidUtil.handleException.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.AddSignDataJobRequest;
import cn.org.bjca.signet.component.core.bean.protocols.AddSignDataJobResponse;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.enums.DataType;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.util.List;

/**
 * <p>Title: AddSignJobIdRunnable</p>
 * <p>Description: 创建签名任务</p>
 */
public class AddSignJobIdRunnable implements CoreConstsInterface.BundleConsts, CoreConstsInterface.ServInterfaceConst,
        Runnable {

    private Handler mainHandler;
    private Context context;
    private String msspID;
    private final String PIN_LOCKED = "PIN_LOCKED";
    /**
     * Must hold BUNDLE_KEY_ADD_SIGN_DATATYPE, BUNDLE_KEY_ADD_SIGN_ALGO and
     * BUNDLE_KEY_ADD_SIGN_TYPE. run() calls methods on all three, so a missing one throws a
     * NullPointerException that the catch does not take.
     */
    private Bundle bundle;

    private AddSignJobIdRunnable() {
    }

    public AddSignJobIdRunnable(Context context, Handler mainHandler, Bundle bundle) {

        this.context = context;
        this.mainHandler = mainHandler;
        this.bundle = bundle;
        // Read once here, so run() uses the ID that was current at construction even if
        // CURRENT_MSSP_ID changes later.
        msspID = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void run() {
        try {
            String strToken = CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, "_TOKEN");

            GetKeyStateRequest request = new GetKeyStateRequest();

            request.setAccessToken(strToken);

            // Unlike the activation calls, this request and the job request pass the bean itself
            // rather than its JSON string.
            GetKeyStateResponse response = HttpUtil.postRequest(context, "m2/getuserkeystate", request, GetKeyStateResponse.class);

            if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetApiException(response.getErrMsg());
            }

            // A PIN_LOCKED state, compared ignoring case, stops the job and reports the remaining
            // lock time formatted by AndroidUtil.showLockTime.
            if (response.getState().equalsIgnoreCase(PIN_LOCKED)) {
                throw new SignetApiException("密钥已冻结,请 " + AndroidUtil.showLockTime(response.getLockTime()) + "后重试");
            } else {
                if (bundle.getString("BUNDLE_KEY_ADD_SIGN_DATATYPE").equalsIgnoreCase(DataType.CLEAR_DATA.toString())) {
                    List<SignDataInfos> signDataInfosList = (List<SignDataInfos>) SignetResultFactory.resultMap.get("SIGN_DATA_LIST");

                    // Decoding only tests the format. The first item that fails sets ERR_CODE and
                    // ERR_MSG in resultMap and raises the same code and message.
                    for (SignDataInfos signInfo : signDataInfosList) {
                        try {
                            StringUtil.base64Decode(signInfo.getData());
                        } catch (Exception e) {
                            SignetResultFactory.resultMap.put("ERR_CODE", "0x12100000");
                            SignetResultFactory.resultMap.put("ERR_MSG", "参数异常 :  :待签数据必须为Base64格式");

                            throw new SignetApiException("0x12100000", "参数异常 :  :待签数据必须为Base64格式");
                        }
                    }
                }
                String algo = bundle.getString("BUNDLE_KEY_ADD_SIGN_ALGO");
                String type = bundle.getString("BUNDLE_KEY_ADD_SIGN_TYPE");
                String field = "";

                // contains is case-sensitive and RSA is checked first. Type AUTH, ignoring case,
                // picks the auth cert and any other type picks the sign cert; for example, algo
                // "SM2" with type "sign" reads _SM2_SIGN_CERT.
                if (algo.contains("RSA")) {
                    field = type.equalsIgnoreCase("AUTH") ? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
                } else if (algo.contains("SM2")) {
                    field = type.equalsIgnoreCase("AUTH") ? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
                }
                String localCert = CoreDataBaseDao.getDaoInstance(context).getInfo(msspID, field);
                // If no certificate is stored for this field and ID, the flow ends before any job
                // is created.
                if (StringUtil.isEmpty(localCert)) {
                    throw new SignetApiException("0x8000100D", "本地无证书");
                }

                AddSignDataJobRequest addJobRequest = new AddSignDataJobRequest();
                addJobRequest.setAccessToken(strToken);
                addJobRequest.setVersion("2.0");
                addJobRequest.setAlgoPolicy(bundle.getString("BUNDLE_KEY_ADD_SIGN_ALGO"));
                addJobRequest.setDataType(bundle.getString("BUNDLE_KEY_ADD_SIGN_DATATYPE"));
                addJobRequest.setMemo(bundle.getString("BUNDLE_KEY_ADD_MEMO"));
                // The same SIGN_DATA_LIST checked above is sent as the job's data.
                addJobRequest.setSignDataInfos((List<SignDataInfos>) SignetResultFactory.resultMap.get("SIGN_DATA_LIST"));
                addJobRequest.setSignType(bundle.getString("BUNDLE_KEY_ADD_SIGN_TYPE"));

                AddSignDataJobResponse addJobResponse = HttpUtil.postRequest(context, "m2/addsigndatajob", addJobRequest, AddSignDataJobResponse.class);

                if (!addJobResponse.getErrCode().equalsIgnoreCase("0")) {
                    throw new SignetApiException(addJobResponse.getErrMsg());
                }
                SignetResultFactory.tmpResult.put("TEMP_ADD_SIGN_RESULT", JsonUtil.object2Json(addJobResponse));

                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_GET_SIGNDATA_SUCCESS, null, mainHandler);
            }

        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }

}
