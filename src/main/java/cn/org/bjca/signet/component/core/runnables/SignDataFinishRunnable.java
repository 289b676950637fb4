/*
 * Completes a data-signing job: it loads the job description saved by an earlier step, signs the
 * data locally with the user's PIN, and posts the signatures to m2/signdatafinish. It reads from
 * the static SignetResultFactory maps. When REQ_CODE marks an add-sign or offline-certificate
 * request, it uses TEMP_ADD_SIGN_RESULT; otherwise it uses TEMP_SIGNINIT_RESULT, written by
 * SignDataInitRunnable. On the offline-certificate path it starts ReqOfflineCertRunnable on a new
 * thread. Otherwise it stores the user certificate, the group ID and the merged signature list in
 * resultMap, then posts MSG_SIGNDATA_FINISH_SUCCESS to mainHandler.
 */
package cn.org.bjca.signet.component.core.runnables;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.AddSignDataJobResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitDataFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitDataFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitResponse;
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

import java.util.List;

/*************************************************************************************************
 * 签名数据结果请求
 *
 */

public class SignDataFinishRunnable
        implements CoreConstsInterface.CertPolicyConst, CoreConstsInterface.RequestCodeConsts,
        CoreConstsInterface.ServInterfaceConst, Runnable
{

    private Context context;
    private Handler mainHandler;
    /**
     * Used for local signing in run and, on the offline-certificate path, passed on to
     * ReqOfflineCertRunnable.
     */
    private String userPin;

    private SignDataFinishRunnable() {}

    /**
     * The progress dialog is shown on the thread that builds this object, before run executes on
     * its worker thread.
     */
    public SignDataFinishRunnable(Context context, String userPin, Handler mainHandler)
    {
        this.context = context;
        this.userPin = userPin;
        this.mainHandler = mainHandler;
        DialogUtil.showProcessDialog(this.context);
    }

    @Override
    public void run()
    {
        try
        {
            // The current account ID is the key for both the access-token lookup and the
            // certificate lookup further down.
            String msspId = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
            // 查询当前账户的访问令牌
            CoreDataBaseDao inst = CoreDataBaseDao.getDaoInstance(context);
            String access_token = inst.getInfo(msspId, "_TOKEN");
            List<SignDataInfos> signdatalist = null;
            String algoPolicy = null;
            String signType = null;
            String dataType = null;
            String signDataGroupId = null;

            // REQ_CODE must already be in resultMap and be numeric. A missing entry becomes the
            // string "null", and parseInt then throws NumberFormatException, which the
            // SignetApiException catch below does not handle.
            int req_code = Integer.parseInt(String.valueOf(SignetResultFactory.resultMap.get("REQ_CODE")));
            // 1036、1050 两种请求的签名数据来自添加签名任务的结果
            if (req_code == REQ_ADD_SIGN || req_code == RESQ_REQ_OFFLINE_CERT) {
                // Requires TEMP_ADD_SIGN_RESULT to hold the add-sign job JSON before this runs.
                AddSignDataJobResponse addSignDataJobResponse =
                        JsonUtil.json2Object(
                                SignetResultFactory.tmpResult.get("TEMP_ADD_SIGN_RESULT"),
                                AddSignDataJobResponse.class);
                signdatalist = addSignDataJobResponse.getSignDataInfos();
                algoPolicy = addSignDataJobResponse.getAlgoPolicy();
                signType = addSignDataJobResponse.getSignType();
                dataType = addSignDataJobResponse.getDataType();
                signDataGroupId = addSignDataJobResponse.getSignDataGroupId();
            } else {
                // Requires SignDataInitRunnable.run to have stored TEMP_SIGNINIT_RESULT before
                // this runs.
                UserSignInitResponse userSignInitResponse =
                        JsonUtil.json2Object(
                                SignetResultFactory.tmpResult.get("TEMP_SIGNINIT_RESULT"),
                                UserSignInitResponse.class);
                signdatalist = userSignInitResponse.getSignDataInfos();
                algoPolicy = userSignInitResponse.getAlgoPolicy();
                signType = userSignInitResponse.getSignType();
                dataType = userSignInitResponse.getDataType();
                signDataGroupId = userSignInitResponse.getSignDataGroupId();
            }
            // Signs the job's data on the device with the PIN. The returned list is both sent to
            // the server and later filled in from the server's reply.
            List<SignDataInfos> dataList = CalculateUtil.signDataFinish(context, signdatalist, algoPolicy,
                    signType, dataType, msspId, userPin);
            //调用业务api
            UserSignInitDataFinishRequest signDataFinishRequest = new UserSignInitDataFinishRequest();
            signDataFinishRequest.setVersion("2.0");
            signDataFinishRequest.setAccessToken(access_token);
            signDataFinishRequest.setSignDataGroupId(signDataGroupId);
            signDataFinishRequest.setSignDataInfos(dataList);
            UserSignInitDataFinishResponse signInitDataFinishResponse = HttpUtil.postRequest(this.context, "m2/signdatafinish",
                    signDataFinishRequest, UserSignInitDataFinishResponse.class);

            // Any errCode other than "0" (compared ignoring case) ends the run through the catch
            // block with the server's message.
            if (!signInitDataFinishResponse.getErrCode().equalsIgnoreCase("0")) throw new SignetApiException(signInitDataFinishResponse.getErrMsg());
            // On the offline-certificate path this runnable sends no success message itself;
            // ReqOfflineCertRunnable continues with the group ID that the server returned.
            if (req_code == RESQ_REQ_OFFLINE_CERT)
            {
                ReqOfflineCertRunnable reqOfflineCertRunnable = new ReqOfflineCertRunnable(
                        context, mainHandler, signInitDataFinishResponse.getSignDataGroupId(), userPin
                );
                // The thread is kept in a static field of SignetCoreApiActivity, so the new thread
                // replaces whatever reference was stored there before.
                SignetCoreApiActivity.signetReqThread = new Thread(reqOfflineCertRunnable);
                SignetCoreApiActivity.signetReqThread.start();
            } else {
                // Picks the database key for the certificate. For example, algoPolicy containing
                // "SM2" with signType "auth" gives "_SM2_AUTH_CERT", and any other signType gives
                // "_SM2_SIGN_CERT". "RSA" is tested first.
                String alg =  "";
                if(algoPolicy.contains("RSA"))
                {
                    alg = signType.equalsIgnoreCase("AUTH")? "_RSA_AUTH_CERT" : "_RSA_SIGN_CERT";
                }else if(algoPolicy.contains("SM2"))
                {
                    alg = signType.equalsIgnoreCase("AUTH")? "_SM2_AUTH_CERT" : "_SM2_SIGN_CERT";
                }

                String cer = CoreDataBaseDao.getDaoInstance(context).getInfo(msspId, alg);
                // USER_CERT and SIGN_DATA_JOB_ID are read from resultMap by whoever handles the
                // success message.
                SignetResultFactory.resultMap.put("USER_CERT", cer);
                SignetResultFactory.resultMap.put("SIGN_DATA_JOB_ID", signInitDataFinishResponse.getSignDataGroupId());

                // Joins local entries with server entries by job ID, ignoring case. If local holds
                // A and B and the server returns only b, only B gets a signature, errCode and
                // businessId. If several server entries match, the last one wins.
                for(int i = 0;i<dataList.size();i++)
                {
                    for(int j = 0;j<signInitDataFinishResponse.getSignDataInfos().size();j++)
                    {
                        if(dataList.get(i).getSignDataJobID().equalsIgnoreCase(signInitDataFinishResponse.getSignDataInfos().get(j).getSignDataJobID()))
                        {
                            dataList.get(i).setSignature(signInitDataFinishResponse.getSignDataInfos().get(j).getSignature());
                            dataList.get(i).setErrCode(signInitDataFinishResponse.getSignDataInfos().get(j).getErrCode());
                            dataList.get(i).setBusinessId(signInitDataFinishResponse.getSignDataInfos().get(j).getBusinessId());

                            // A signParame already set locally is kept; the server's value only
                            // fills an empty one.
                            if(StringUtil.isEmpty(dataList.get(i).getSignParame()))
                            {
                                dataList.get(i).setSignParame(signInitDataFinishResponse.getSignDataInfos().get(j).getSignParame());
                            }

                        }
                    }
                }

                // The list must be stored before the message is sent, because the handler reads it
                // from resultMap.
                SignetResultFactory.resultMap.put("SIGN_DATA_LIST", dataList);
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_SIGNDATA_FINISH_SUCCESS, null, mainHandler);
            }
        } catch (SignetApiException ex) {
            // Every SignetApiException thrown above, whether from a server errCode or from the
            // calls that raise it, is passed to mainHandler through handleException.
            AndroidUtil.handleException(ex, mainHandler);
        }
    }

}
