/*
 * Wraps the signing core and its tool functions behind an older call style in which results come
 * back as broadcasts. Each public method first stores the app id if none is saved yet. It then
 * either hands a core callback to SignetCoreApi or calls a SignetToolApi function directly. The
 * outcome is copied into a ResultEntity and sent as an app-local broadcast with action
 * cn.org.bjca.signet, and receivers tell results apart by its callBackType string. On the way out,
 * codes are rewritten: revertResult turns the core success code into 0000 and 0x11000001 into
 * E0006. Each method then maps its own known codes, and many fold whatever remains into one
 * catch-all E-code (E0001, E0004, E0005 or E0012). The single instance and the static appId are
 * shared by every call, and several methods turn away ids starting with ENA_ with a toast and no
 * broadcast at all.
 */
package cn.org.bjca.signet.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.activity.SignetToolApi;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.AnalyzeCertResult;
import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;
import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.bean.results.GetCertResult;
import cn.org.bjca.signet.component.core.bean.results.GetDeviceIdResult;
import cn.org.bjca.signet.component.core.bean.results.GetUserListResult;
import cn.org.bjca.signet.component.core.bean.results.LoginResult;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.callback.DocuInfoCallBack;
import cn.org.bjca.signet.component.core.callback.EnterpriseSealBaseCallBack;
import cn.org.bjca.signet.component.core.callback.EnterpriseSealImgCallBack;
import cn.org.bjca.signet.component.core.callback.EnterpriseSealTotalCallBack;
import cn.org.bjca.signet.component.core.callback.FindBackUserCallBack;
import cn.org.bjca.signet.component.core.callback.LoginCallBack;
import cn.org.bjca.signet.component.core.callback.OcrCallBack;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.callback.SetFingerCallBack;
import cn.org.bjca.signet.component.core.callback.SetSignImageCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataBackPinCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataCallBack;
import cn.org.bjca.signet.component.core.enums.AlgoPolicy;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.component.core.enums.DataType;
import cn.org.bjca.signet.component.core.enums.FindBackType;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.enums.OcrOperType;
import cn.org.bjca.signet.component.core.enums.SetFingerOperType;
import cn.org.bjca.signet.component.core.enums.SetSignImgType;
import cn.org.bjca.signet.component.core.enums.SignType;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兼容旧接口：结果通过广播返回，并将错误码转换为E开头的错误码
 */

public class SignetSDKInstance2 {
    /**
     * The one shared instance, created by the first getInstance call; no code in this class ever
     * resets it.
     */
    private static SignetSDKInstance2 appInterface=null;
    /**
     * Written only by the constructor, so it keeps the app id passed to the first getInstance
     * call; checkAppId copies it into storage when storage has none.
     */
    private static String appId = "";

    /**
     * Private, so getInstance is the only way to obtain the object; note that it overwrites the
     * static appId.
     */
    private SignetSDKInstance2(String appid) {
        appId = appid;
    }

    /**
     * Synchronized so that two threads arriving together cannot both see null and build two
     * instances. The appid argument only matters on the first call: getInstance("a") followed by
     * getInstance("b") returns the same object with appId still "a".
     */
    public synchronized static SignetSDKInstance2 getInstance(String appid) {
        if (appInterface == null) {
            appInterface = new SignetSDKInstance2(appid);
        }
        return appInterface;
    }

    /**
     * 本地未保存应用id时写入当前应用id
     */
    private void checkAppId(Context context) {
        // Writes appId only when the stored APP_ID value is empty, so an id already saved, even a
        // different one, is kept. Every entry point except the two analyzeCert overloads and
        // signDataAndReturnPin runs this first, and it runs before the ENA_ checks, so the id is
        // stored even when the call is then refused.
        if (StringUtil.isEmpty(ShareStoreUtil.getInfo(context, "APP_ID"))) {
            ShareStoreUtil.setInfo(context, "APP_ID", appId);
        }
    }

    /**
     * Puts the entity in the extras under the key resultEntity and broadcasts it with action
     * cn.org.bjca.signet. setPackage limits delivery to receivers inside the calling app's own
     * package. A receiver registered for this action therefore gets the results of every method
     * here and must branch on callBackType.
     */
    private void sendResultBroadcast(Context context  ,ResultEntity result){
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultEntity", result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.org.bjca.signet");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }

    /**
     * Same broadcast as the ResultEntity overload, but for the offline-sign entity type under the
     * same extra key, so a receiver has to check which class it deserialised.
     */
    private  void sendResultBroadcast(Context context  ,OfflineSignResultEntity result){
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultEntity", result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.org.bjca.signet");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }


    /**
     * Rewrites the code in place and returns the same object, which is why callers can cast the
     * return value back to their own result subclass. Only two codes change, compared ignoring
     * case: 0x00000000 becomes 0000 and 0x11000001 becomes E0006. Every other code passes through
     * untouched. The code must not be null, because equalsIgnoreCase is called on it.
     */
    private SignetBaseResult revertResult(SignetBaseResult baseResult) {
        if (baseResult.getErrCode().equalsIgnoreCase("0x00000000")) {
            baseResult.setErrCode("0000");
        } else if (baseResult.getErrCode().equalsIgnoreCase("0x11000001")) {
            baseResult.setErrCode("E0006");
        }
        return baseResult;
    }

    /**
     * Map form of the same conversion, used for OCR results. The map must hold an ERR_CODE entry;
     * otherwise get returns null and the comparison throws a NullPointerException.
     */
    private Map<String, String> revertResult(Map<String, String> result) {
        if (result.get("ERR_CODE").equalsIgnoreCase("0x00000000")) {
            result.put("ERR_CODE", "0000");
        } else if (result.get("ERR_CODE").equalsIgnoreCase("0x11000001")) {
            result.put("ERR_CODE", "E0006");
        }
        return result;
    }

    /**
     * True for any code other than 0000 and E0006, so it only makes sense after revertResult.
     * Callers also test their specific codes first in an if/else chain, because a code already
     * turned into E0003 or E0008 would also test true here and be overwritten by the catch-all.
     */
    private boolean otherError(SignetBaseResult baseResult) {
        return !baseResult.getErrCode().equalsIgnoreCase("0000") && !baseResult.getErrCode().equalsIgnoreCase("E0006");
    }

    /**
     * Map form of otherError over the ERR_CODE entry; it has the same precondition that the entry
     * is present.
     */
    private boolean otherError(Map<String, String> result) {
        return !result.get("ERR_CODE").equalsIgnoreCase("0000") && !result.get("ERR_CODE").equalsIgnoreCase("E0006");
    }


    /**
     * 开启指纹免密
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @Deprecated
    public void enableFingerSign(Context context, String userID) {
        checkAppId(context);
        // The callback carries userID and the ENABLE operation; the core reports back through the
        // overridden onSetFingerResult, and context and userID are captured from this method's
        // parameters.
        SetFingerCallBack setFingerCallBack = new SetFingerCallBack(context, userID, SetFingerOperType.ENABLE_FINGER) {
            @Override
            public void onSetFingerResult(SignetBaseResult baseResult) {
                // After revertResult, only 0x14200004 gets an extra mapping, to E0009. There is no
                // catch-all here, so any other raw core code reaches the receiver unchanged,
                // unlike in the signing methods.
                baseResult = revertResult(baseResult);
                if (baseResult.getErrCode().equalsIgnoreCase("0x14200004")) {
                    baseResult.setErrCode("E0009");
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(baseResult.getErrCode());
                resultEntity.setMsg(baseResult.getErrMsg());
                // Enable and disable both report as setFingerCallBack, so the entity alone does
                // not say which of the two finished.
                resultEntity.setCallBackType("setFingerCallBack");
                sendResultBroadcast(context,resultEntity);
            }
        };

        // Only starts the operation; this method returns nothing, and the caller learns the
        // outcome only from the broadcast.
        SignetCoreApi.useCoreFunc(setFingerCallBack);
    }

    /**
     * 关闭指纹免密
     */
    @Deprecated
    public void disableFingerSign(Context context, String userID) {
        checkAppId(context);

        // Same flow as enableFingerSign with the DISABLE operation, and the same code handling and
        // callBackType.
        SetFingerCallBack setFingerCallBack = new SetFingerCallBack(context, userID, SetFingerOperType.DISABLE_FINGER) {
            @Override
            public void onSetFingerResult(SignetBaseResult baseResult) {
                // 0x14200004 becomes E0009; any other code apart from the two revertResult
                // rewrites is passed on raw.
                baseResult = revertResult(baseResult);
                if (baseResult.getErrCode().equalsIgnoreCase("0x14200004")) {
                    baseResult.setErrCode("E0009");
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(baseResult.getErrCode());
                resultEntity.setMsg(baseResult.getErrMsg());
                resultEntity.setCallBackType("setFingerCallBack");
                sendResultBroadcast(context,resultEntity);
            }
        };

        SignetCoreApi.useCoreFunc(setFingerCallBack);
    }


    /**
     * 签名接口
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     * @param docuID  文档ID
     */
    @JavascriptInterface
    @Deprecated
    public void signDocu(Context context, String userID, String docuID) {
        //检查APPID
        checkAppId(context);

        // The (context, userID, id) constructor shape is shared with signData, which passes a
        // sign-data job id in place of a document id.
        SignDataCallBack signDataCallBack = new SignDataCallBack(context, userID, docuID) {
            @Override
            public void onSignDataResult(SignDataResult signDataResult) {
                // The order of steps matters. revertResult runs first, then 0x14300001 is checked
                // before otherError, because otherError would otherwise turn it into E0001.
                // Example: raw 0x00000000 becomes 0000; raw 0x11000001 becomes E0006 and stays;
                // raw 0x14300001 becomes E0003; any other raw code becomes E0001.
                signDataResult = (SignDataResult) revertResult(signDataResult);
                if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    signDataResult.setErrCode("E0003");
                } else {
                    if (otherError(signDataResult)) {
                        signDataResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(signDataResult.getErrCode());
                resultEntity.setMsg(signDataResult.getErrMsg());
                // signId and msspID echo the caller's own docuID and userID rather than values
                // read from the result.
                resultEntity.setSignId(docuID);
                resultEntity.setMsspID(userID);
                resultEntity.setCert(signDataResult.getCert());
                // Stays null, not an empty list, when the core returns no sign data, so receivers
                // must null-check signDatas.
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    // Each item gets the single certificate from the result as a whole, so every
                    // entry in signDatas carries the same cert next to its own business id,
                    // signature and job id.
                    for (int i = 0; i < signDataResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = signDataResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(signDataResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                resultEntity.setSignDatas(signDataReturnInfos);


                // A shortcut filled only when exactly one signature came back. With two items,
                // signData stays unset and only signDatas holds them; with none, both are empty.
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() == 1) {
                    resultEntity.setSignData(signDataResult.getSignDataInfos().get(0).getSignature());
                }
                // Shared with signDocuInit, so a receiver cannot tell plain and image-based
                // document signing apart by type.
                resultEntity.setCallBackType("signDocuCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(signDataCallBack);
    }

    /**
     * 初始化签名（支持图片签名）
     *
     * @param context   调用者的activity
     * @param userID    用户在平台的唯一标识
     * @param docuID    文档ID
     * @param imageData 签名图的base64编码字符串
     */
    @Deprecated
    public void signDocuInit(Context context, String userID, String docuID, String imageData) {
        //检查APPID
        checkAppId(context);

        // Enterprise ids (prefix ENA_) are refused with a toast only: no callback runs and no
        // broadcast is sent, so a receiver waiting for signDocuCallBack hears nothing. userID must
        // not be null here, since startsWith is called on it.
        if (userID.startsWith("ENA_")) {
            Toast.makeText(context, "企业用户不支持带图片签署文档", Toast.LENGTH_SHORT).show();
        } else {
            // The four-argument constructor adds the base64 sign image; the result handling below
            // matches signDocu step for step.
            SignDataCallBack signDataCallBack = new SignDataCallBack(context, userID, docuID, imageData) {
                @Override
                public void onSignDataResult(SignDataResult signDataResult) {
                    // Same code chain as signDocu: revertResult, then 0x14300001 becomes E0003,
                    // and otherwise anything but 0000 or E0006 becomes E0001.
                    signDataResult = (SignDataResult) revertResult(signDataResult);
                    if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                        signDataResult.setErrCode("E0003");
                    } else {
                        if (otherError(signDataResult)) {
                            signDataResult.setErrCode("E0001");
                        }
                    }
                    ResultEntity resultEntity = new ResultEntity();
                    resultEntity.setStatus(signDataResult.getErrCode());
                    resultEntity.setMsg(signDataResult.getErrMsg());
                    resultEntity.setSignId(docuID);
                    resultEntity.setMsspID(userID);
                    resultEntity.setCert(signDataResult.getCert());
                    List<SignDataReturnInfo> signDataReturnInfos = null;
                    if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() > 0) {
                        signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                        for (int i = 0; i < signDataResult.getSignDataInfos().size(); i++) {
                            SignDataInfos signDataInfo = signDataResult.getSignDataInfos().get(i);
                            SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                            signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                            signDataReturnInfo.setCert(signDataResult.getCert());
                            signDataReturnInfo.setSignature(signDataInfo.getSignature());
                            signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                            signDataReturnInfos.add(signDataReturnInfo);
                        }
                    }
                    resultEntity.setSignDatas(signDataReturnInfos);
                    // The single-signature shortcut is set only when the list has exactly one
                    // entry, as in signDocu.
                    if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() == 1) {
                        resultEntity.setSignData(signDataResult.getSignDataInfos().get(0).getSignature());
                    }
                    resultEntity.setCallBackType("signDocuCallBack");
                    sendResultBroadcast(context,resultEntity);

                }
            };
            SignetCoreApi.useCoreFunc(signDataCallBack);
        }
    }

    /**
     * 手写签名接口（用于签名图生成）
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @JavascriptInterface
    @Deprecated
    public void setHandWriting(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        // Enterprise ids are refused with a toast and no broadcast.
        if (userID.startsWith("ENA_")) {
            Toast.makeText(context, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
        } else {

            // SET_HANDWRITING selects the handwriting mode of the sign-image callback.
            SetSignImageCallBack setSignImageCallBack = new SetSignImageCallBack(context, userID, SetSignImgType.SET_HANDWRITING) {
                @Override
                public void onSetSignImageResult(SignImageResult baseResult) {
                    // No specific codes are singled out here: after revertResult, every code
                    // except 0000 and E0006 becomes E0005.
                    baseResult = (SignImageResult) revertResult(baseResult);
                    if (otherError(baseResult)) {
                        baseResult.setErrCode("E0005");
                    }
                    ResultEntity resultEntity = new ResultEntity();
                    resultEntity.setStatus(baseResult.getErrCode());
                    resultEntity.setMsg(baseResult.getErrMsg());
                    // imgCode carries the result's sign image source, and it is copied whatever
                    // the status.
                    resultEntity.setImgCode(baseResult.getSignImageSrc());
                    resultEntity.setCallBackType("setHandWritingCallBack");
                    sendResultBroadcast(context,resultEntity);

                }
            };
            SignetCoreApi.useCoreFunc(setSignImageCallBack);
        }
    }

    /**
     * 从相册来样张签名
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @Deprecated
    public void pictureHandWriting(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        // Same enterprise refusal as setHandWriting, with no broadcast.
        if (userID.startsWith("ENA_")) {
            Toast.makeText(context, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
        } else {
            // Same flow as setHandWriting in PICTURE_HANDWRITING mode.
            SetSignImageCallBack setSignImageCallBack = new SetSignImageCallBack(context, userID, SetSignImgType.PICTURE_HANDWRITING) {
                @Override
                public void onSetSignImageResult(SignImageResult pictureHandWriteResult) {
                    // Same E0005 catch-all as setHandWriting.
                    pictureHandWriteResult = (SignImageResult) revertResult(pictureHandWriteResult);
                    if (otherError(pictureHandWriteResult)) {
                        pictureHandWriteResult.setErrCode("E0005");
                    }
                    ResultEntity resultEntity = new ResultEntity();
                    resultEntity.setStatus(pictureHandWriteResult.getErrCode());
                    resultEntity.setMsg(pictureHandWriteResult.getErrMsg());
                    resultEntity.setImgCode(pictureHandWriteResult.getSignImageSrc());
                    // Both sign-image methods report as setHandWritingCallBack, so the receiver
                    // cannot tell which path produced the image.
                    resultEntity.setCallBackType("setHandWritingCallBack");
                    sendResultBroadcast(context,resultEntity);

                }
            };
            SignetCoreApi.useCoreFunc(setSignImageCallBack);
        }
    }

    /**
     * 旧版数据签名接口
     *
     * @param context     调用者的activity
     * @param userID      用户在平台的唯一标识
     * @param signDataJob 待签名任务ID
     */
    @Deprecated
    public void signData(Context context, String userID, String signDataJob) {
        //检查APPID
        checkAppId(context);

        // Identical to signDocu apart from the id being a sign-data job and the callBackType.
        SignDataCallBack signDataCallBack = new SignDataCallBack(context, userID, signDataJob) {
            @Override
            public void onSignDataResult(SignDataResult signDataResult) {
                // Same code chain as signDocu, ending in the E0001 catch-all.
                signDataResult = (SignDataResult) revertResult(signDataResult);
                if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    signDataResult.setErrCode("E0003");
                } else {
                    if (otherError(signDataResult)) {
                        signDataResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(signDataResult.getErrCode());
                resultEntity.setMsg(signDataResult.getErrMsg());
                // signId echoes the job id passed in.
                resultEntity.setSignId(signDataJob);
                resultEntity.setMsspID(userID);
                resultEntity.setCert(signDataResult.getCert());
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    for (int i = 0; i < signDataResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = signDataResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(signDataResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                resultEntity.setSignDatas(signDataReturnInfos);
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() == 1) {
                    resultEntity.setSignData(signDataResult.getSignDataInfos().get(0).getSignature());
                }
                // signDataAndReturnPin reports under this same type.
                resultEntity.setCallBackType("signDataCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(signDataCallBack);
    }

    /**
     * @param context         调用者的activity
     * @param userID          用户在平台的唯一标识
     * @param algoPolicy      数据签名摘要算法（SHA256withRSA/SHA1withRSA/SM3withSM2）
     * @param dataType        签名类型(字节数组类型/Hash类型)
     * @param signType        签名场景(签名场景/授权场景)
     * @param signDataJobID   签名数据的编号
     * @param signDataInfos   待签数据(数组)
     */
    @Deprecated
    public void addsigndatajob(final Context context, String userID, String algoPolicy, String dataType, String signType, String signDataJobID, List<SignDataInfos> signDataInfos) {
        //检查APPID
        checkAppId(context);

        //算法
        AlgoPolicy algoPolicy1;
        // The SM2 test runs first, so SM3withSM2 maps to SM3withSM2. Any string containing SHA1
        // maps to SHA1withRSA. Everything else, including SHA256withRSA or an unrecognised name,
        // falls back to SHA256withRSA. A null string throws.
        if (algoPolicy.contains("SM2")) {
            algoPolicy1 = AlgoPolicy.SM3withSM2;
        } else if (algoPolicy.contains("SHA1")) {
            algoPolicy1 = AlgoPolicy.SHA1withRSA;
        } else {
            algoPolicy1 = AlgoPolicy.SHA256withRSA;
        }
        //数据类型
        DataType dataType1;
        // Substring match: any value containing CLEAR_DATA gives clear data, and any other value
        // gives hash data.
        if (dataType.contains("CLEAR_DATA")) {
            dataType1 = DataType.CLEAR_DATA;
        } else {
            dataType1 = DataType.HASH_DATA;
        }
        //签名类型
        SignType signType1;
        // Any value containing SIGN gives SIGN; every other value, such as AUTH, gives AUTH.
        if (signType.contains("SIGN")) {
            signType1 = SignType.SIGN;
        } else {
            signType1 = SignType.AUTH;
        }

        // The caller's own signDataInfos list goes to the core together with the converted enums
        // and the job id.
        SignDataCallBack signDataCallBack = new SignDataCallBack(context, userID, algoPolicy1, dataType1, signType1, signDataJobID, signDataInfos) {
            @Override
            public void onSignDataResult(SignDataResult signDataResult) {
                // Same code chain as the other signing methods.
                signDataResult = (SignDataResult) revertResult(signDataResult);
                if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    signDataResult.setErrCode("E0003");
                } else {
                    if (otherError(signDataResult)) {
                        signDataResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(signDataResult.getErrCode());
                resultEntity.setMsg(signDataResult.getErrMsg());
                resultEntity.setMsspID(userID);
                resultEntity.setCert(signDataResult.getCert());
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    for (int i = 0; i < signDataResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = signDataResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(signDataResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                // Unlike signDocu, no signId and no single-signature shortcut are set, so
                // receivers read only signDatas.
                resultEntity.setSignDatas(signDataReturnInfos);
                resultEntity.setCallBackType("addSignDataJobCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(signDataCallBack);
    }


    /**
     * 离线签名接口（根据用户唯一标识）
     *
     * @param context    调用者的activity
     * @param userID     用户在平台的唯一标识
     * @param algoPolicy 数据签名摘要算法（SM3withSM2/SHA1withRSA/SHA256withRSA）
     * @param dataType   数据类型（CLEAR_DATA/HASH_DATA）
     * @param text       待签名数据
     */
    @Deprecated
    public void offlineSign(Context context, String userID, String algoPolicy, String dataType, final String text) {
        //检查APPID
        checkAppId(context);

        //企业用户不支持离线接口调用
        if (userID.startsWith("ENA_")) {
            // Enterprise ids get a toast and no broadcast.
            Toast.makeText(context, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
        } else {
            //算法
            AlgoPolicy algoPolicy1;
            // Same substring rules as addsigndatajob; the sign type is fixed to SIGN rather than
            // chosen by the caller.
            if (algoPolicy.contains("SM2")) {
                algoPolicy1 = AlgoPolicy.SM3withSM2;
            } else if (algoPolicy.contains("SHA1")) {
                algoPolicy1 = AlgoPolicy.SHA1withRSA;
            } else {
                algoPolicy1 = AlgoPolicy.SHA256withRSA;
            }
            //数据类型
            DataType dataType1;
            if (dataType.contains("CLEAR_DATA")) {
                dataType1 = DataType.CLEAR_DATA;
            } else {
                dataType1 = DataType.HASH_DATA;
            }

            // text is final because the callback copies it back into the entity.
            SignDataCallBack signDataCallBack = new SignDataCallBack(context, userID, algoPolicy1, dataType1, SignType.SIGN, text) {
                @Override
                public void onSignDataResult(SignDataResult signDataResult) {
                    // Same code chain as the other signing methods, ending in the E0001 catch-all.
                    signDataResult = (SignDataResult) revertResult(signDataResult);
                    if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                        signDataResult.setErrCode("E0003");
                    } else {
                        if (otherError(signDataResult)) {
                            signDataResult.setErrCode("E0001");
                        }
                    }
                    ResultEntity resultEntity = new ResultEntity();
                    // getOfflineSignResult() is dereferenced whatever the status, so the core has
                    // to supply that object on failure too.
                    resultEntity.setSignatrue(signDataResult.getOfflineSignResult().getSignatrue());
                    resultEntity.setSignCert(signDataResult.getOfflineSignResult().getSignCert());
                    // Echoes the input text so the receiver can pair the signature with the data
                    // that was signed.
                    resultEntity.setText(text);
                    resultEntity.setStatus(signDataResult.getErrCode());
                    resultEntity.setMsg(signDataResult.getErrMsg());
                    resultEntity.setCallBackType("offlineSignCallBack");
                    sendResultBroadcast(context,resultEntity);

                }
            };

            SignetCoreApi.useCoreFunc(signDataCallBack);
        }
    }

    /**
     * 扫码签名
     *
     * @param context 调用者的activity
     * @param userID  用户在云证书平台的唯一标识
     */
    @JavascriptInterface
    @Deprecated
    public void qrSignData(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        // No document or job id is passed, so signId is not set in the entity below.
        SignDataCallBack signDataCallBack = new SignDataCallBack(context, userID) {
            @Override
            public void onSignDataResult(SignDataResult signDataResult) {
                // Adds 0x14100001 → E0008 to the usual signing mapping; the if/else order keeps
                // both specific codes out of the E0001 catch-all.
                signDataResult = (SignDataResult) revertResult(signDataResult);
                if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    signDataResult.setErrCode("E0003");
                } else if (signDataResult.getErrCode().equalsIgnoreCase("0x14100001")) {
                    signDataResult.setErrCode("E0008");
                } else {
                    if (otherError(signDataResult)) {
                        signDataResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(signDataResult.getErrCode());
                resultEntity.setMsg(signDataResult.getErrMsg());
                resultEntity.setMsspID(userID);
                resultEntity.setCert(signDataResult.getCert());
                // Same list building as signDocu: null when there is no sign data, and the
                // result-level cert copied onto each entry.
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    for (int i = 0; i < signDataResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = signDataResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(signDataResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                resultEntity.setSignDatas(signDataReturnInfos);
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() == 1) {
                    resultEntity.setSignData(signDataResult.getSignDataInfos().get(0).getSignature());
                }
                resultEntity.setCallBackType("qrSignDataCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(signDataCallBack);
    }

    /**
     * 登录接口（带应用业务数据+用户在平台的唯一标识）
     *
     * @param context 调用者的activity
     * @param userID  用户在云证书平台的唯一标识
     * @param appData 业务系统的随机数
     */
    @JavascriptInterface
    @Deprecated
    public void login(Context context, String userID, String appData) {
        //检查APPID
        checkAppId(context);

        // appData goes to the core together with the user id; the login result is read like a
        // signing result, with its signatures and cert.
        LoginCallBack loginCallBack = new LoginCallBack(context, userID, appData) {
            @Override
            public void onLoginResult(LoginResult loginResult) {
                // Same chain as signDocu: 0x14300001 becomes E0003, and other non-success codes
                // become E0001.
                loginResult = (LoginResult) revertResult(loginResult);
                if (loginResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    loginResult.setErrCode("E0003");
                } else {
                    if (otherError(loginResult)) {
                        loginResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(loginResult.getErrCode());
                resultEntity.setMsg(loginResult.getErrMsg());
                resultEntity.setMsspID(userID);
                resultEntity.setCert(loginResult.getCert());
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (loginResult.getSignDataInfos() != null && loginResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    for (int i = 0; i < loginResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = loginResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(loginResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                resultEntity.setSignDatas(signDataReturnInfos);
                if (loginResult.getSignDataInfos() != null && loginResult.getSignDataInfos().size() == 1) {
                    // The single-signature shortcut again applies only when exactly one entry came
                    // back.
                    resultEntity.setSignData(loginResult.getSignDataInfos().get(0).getSignature());
                }
                resultEntity.setCallBackType("loginCallBack");
                sendResultBroadcast(context,resultEntity);


            }
        };

        SignetCoreApi.useCoreFunc(loginCallBack);
    }

    /**
     * 扫码登录
     *
     * @param context 调用者的activity
     * @param userID  用户在云证书平台的唯一标识
     */
    @Deprecated
    public void qrLogin(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        // Two-argument form without appData.
        LoginCallBack loginCallBack = new LoginCallBack(context, userID) {
            @Override
            public void onLoginResult(LoginResult loginResult) {
                // Same as login plus 0x14100001 → E0008, checked before the catch-all.
                loginResult = (LoginResult) revertResult(loginResult);
                if (loginResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    loginResult.setErrCode("E0003");
                } else if (loginResult.getErrCode().equalsIgnoreCase("0x14100001")) {
                    loginResult.setErrCode("E0008");
                } else {
                    if (otherError(loginResult)) {
                        loginResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(loginResult.getErrCode());
                resultEntity.setMsg(loginResult.getErrMsg());
                resultEntity.setMsspID(userID);
                resultEntity.setCert(loginResult.getCert());
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (loginResult.getSignDataInfos() != null && loginResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    for (int i = 0; i < loginResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = loginResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(loginResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                resultEntity.setSignDatas(signDataReturnInfos);
                if (loginResult.getSignDataInfos() != null && loginResult.getSignDataInfos().size() == 1) {
                    resultEntity.setSignData(loginResult.getSignDataInfos().get(0).getSignature());
                }
                resultEntity.setCallBackType("qrLoginCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(loginCallBack);
    }

    /**
     * 本地获取企业印章
     *
     * @param context 调用者的activity
     * @param userid  用户在平台的唯一标识
     * @error 错误码列表见{@text EnterpriseSealTotalInfo}
     */
    @Deprecated
    public void enterpriseSeal(Context context, String userid) {
        checkAppId(context);
        EnterpriseSealTotalCallBack callBack = new EnterpriseSealTotalCallBack(context, userid) {
            @Override
            public void onEnterpriseSealTotal(EnterpriseSealTotalInfo result) {
                // Only 0x14300001 is mapped, to E0003. There is no catch-all, so other raw codes
                // reach the receiver as they are.
                result = (EnterpriseSealTotalInfo) revertResult(result);
                if (result.getErrCode().equalsIgnoreCase("0x14300001")) {
                    result.setErrCode("E0003");
                }
                ResultEntity resultEntity = new ResultEntity();
                // Passes the core's enterprise result info through as one object.
                resultEntity.setEnterPriseResultInfo(result.getEnterPriseResultInfo());
                resultEntity.setMsg(result.getErrMsg());
                resultEntity.setStatus(result.getErrCode());
                resultEntity.setCallBackType("enterpriseSealCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(callBack);
    }

    /**
     * 获取企业印章的基本信息，包括企业名称和印章ID号
     * @param context 调用者的activity
     * @param userid
     * @error 错误码列表见{@text EnterpriseSealBaseInfo}
     */
    @Deprecated
    public void getEnterpriseSeal(Context context, String userid) {
        checkAppId(context);
        EnterpriseSealBaseCallBack callBack = new EnterpriseSealBaseCallBack(context, userid) {
            @Override
            public void onGetEnterpriseSealBase(EnterpriseSealBaseInfo result) {
                // Same narrow mapping as enterpriseSeal: only 0x14300001 becomes E0003.
                result = (EnterpriseSealBaseInfo) revertResult(result);
                if (result.getErrCode().equalsIgnoreCase("0x14300001")) {
                    result.setErrCode("E0003");
                }
                ResultEntity resultEntity = new ResultEntity();
                // The seal list and the enterprise name are copied out of the result as they are.
                resultEntity.setEnterpriseSeal(result.getList());
                resultEntity.setEnterpriseName(result.getEnterpriseName());
                resultEntity.setMsg(result.getErrMsg());
                resultEntity.setStatus(result.getErrCode());
                resultEntity.setCallBackType("enterpriseSealSingleCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(callBack);
    }

    /**
     * 根据印章id，获取企业印章图片
     *
     * @param context 调用者的activity
     * @param userid  用户在平台的唯一标识
     * @param sealId  印章ID号
     * @error 错误码列表见{@text EnterpriseSealImg}
     */
    @Deprecated
    public void getEnterpriseSealImage(Context context, String userid, String sealId) {
        checkAppId(context);

        EnterpriseSealImgCallBack callBack = new EnterpriseSealImgCallBack(context, userid, sealId) {
            @Override
            public void onGetEnterpriseSealImgResult(EnterpriseSealImg enterpriseSealImg) {
                // Only 0x14300001 is mapped; other codes pass through raw.
                enterpriseSealImg = (EnterpriseSealImg) revertResult(enterpriseSealImg);
                if (enterpriseSealImg.getErrCode().equalsIgnoreCase("0x14300001")) {
                    enterpriseSealImg.setErrCode("E0003");
                }
                ResultEntity resultEntity = new ResultEntity();
                // The PNG data-URI prefix is prepended whatever the status, so the receiver should
                // check status before using the image.
                resultEntity.setEnterpriseImage("data:image/png;base64," + enterpriseSealImg.getEnterpriseImage());
                resultEntity.setMsg(enterpriseSealImg.getErrMsg());
                resultEntity.setStatus(enterpriseSealImg.getErrCode());
                resultEntity.setCallBackType("enterpriseSealImageCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(callBack);
    }

    /**
     * 获取文档状态接口
     *
     * @param context 调用者的activity
     * @param userid  文档绑定用户ID/登录用户ID
     * @param docuid  文档ID
     */
    @Deprecated
    public void getDocuInfo(Context context, String userid, String docuid) {

        checkAppId(context);

        DocuInfoCallBack callBack = new DocuInfoCallBack(context, userid, docuid) {
            @Override
            public void onGetDocuInfo(DocuInfoResult result) {
                // Only 0x14300001 is mapped, to E0003; other codes pass through raw.
                result = (DocuInfoResult) revertResult(result);
                if (result.getErrCode().equalsIgnoreCase("0x14300001")) {
                    result.setErrCode("E0003");
                }
                // Built as DocInfoResultEntity and cast back to reach its own setters; the sign
                // image gets the same unconditional PNG data-URI prefix as the seal image.
                ResultEntity resultEntity = new DocInfoResultEntity();
                ((DocInfoResultEntity) resultEntity).setDocuStatus(result.getDocuStatus());
                ((DocInfoResultEntity) resultEntity).setDocuURL(result.getDocuURL());
                ((DocInfoResultEntity) resultEntity).setLocation(result.getLocation());
                ((DocInfoResultEntity) resultEntity).setPersionSingImage("data:image/png;base64," + result.getPersionSingImage());
                // Message, status and type are set through the base ResultEntity setters that
                // every other method uses.
                resultEntity.setMsg(result.getErrMsg());
                resultEntity.setStatus(result.getErrCode());
                resultEntity.setCallBackType("getDocuInfoCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(callBack);
    }

    /**
     * 在线申请证书接口
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @JavascriptInterface
    @Deprecated
    public void register(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        RegisterCallBack registerCallBack = new RegisterCallBack(context, userID) {
            @Override
            public void onRegisterResult(RegisterResult registerResult) {
                // No code is singled out: everything except 0000 and E0006 becomes E0004.
                registerResult = (RegisterResult) revertResult(registerResult);
                if (otherError(registerResult)) {
                    registerResult.setErrCode("E0004");
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(registerResult.getErrCode());
                resultEntity.setMsg(registerResult.getErrMsg());
                // msspID comes from the result rather than from the userID passed in, unlike the
                // signing methods.
                resultEntity.setMsspID(registerResult.getMsspID());
                resultEntity.setCallBackType("registerCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(registerCallBack);
    }

    /**
     * 离线申请证书接口（仅个人用户适用）
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @Deprecated
    public void reqOfflineCert(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        //企业用户不支持离线接口调用
        if (userID.startsWith("ENA_")) {
            // Enterprise ids get a toast and no broadcast.
            Toast.makeText(context, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
        } else {

            // The (userID, context) argument order selects a different RegisterCallBack
            // constructor than register's (context, userID).
            RegisterCallBack registerCallBack = new RegisterCallBack(userID, context) {
                @Override
                public void onRegisterResult(RegisterResult registerResult) {
                    // 0x14300001 becomes E0003, and any other failure becomes E0012; this
                    // catch-all differs from the online E0004.
                    registerResult = (RegisterResult) revertResult(registerResult);
                    if (registerResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                        registerResult.setErrCode("E0003");
                    } else if (otherError(registerResult)) {
                        registerResult.setErrCode("E0012");
                    }
                    ResultEntity resultEntity = new ResultEntity();
                    resultEntity.setStatus(registerResult.getErrCode());
                    resultEntity.setMsg(registerResult.getErrMsg());
                    // Echoes the input userID rather than reading one from the result.
                    resultEntity.setMsspID(userID);
                    resultEntity.setCallBackType("reqOfflineCertCallBack");
                    sendResultBroadcast(context,resultEntity);

                }
            };

            SignetCoreApi.useCoreFunc(registerCallBack);
        }
    }

    /**
     * 在线申请匿名证书
     *
     * @param context        调用者的activity
     * @param anonymousIdcardTypeEnum 证件类型
     * @param idcardNumber            证件号码
     * @param name                    企业名称或者个人名称
     */
    @Deprecated
    public void anonymousRegister(Context context, AnonymousUserType anonymousIdcardTypeEnum, String idcardNumber, String name) {
        //检查APPID
        checkAppId(context);

        // The callback is built from context, idcardNumber and name.
        RegisterCallBack registerCallBack = new RegisterCallBack(context, idcardNumber, name) {
            @Override
            public void onRegisterResult(RegisterResult registerResult) {
                registerResult = (RegisterResult) revertResult(registerResult);
                // Same E0004 catch-all as register.
                if (otherError(registerResult)) {
                    registerResult.setErrCode("E0004");
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(registerResult.getErrCode());
                resultEntity.setMsg(registerResult.getErrMsg());
                resultEntity.setMsspID(registerResult.getMsspID());
                // Has its own type, anonymousRegCallBack, separate from registerCallBack.
                resultEntity.setCallBackType("anonymousRegCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(registerCallBack);
    }

    /**
     * 扫码（申请证书）接口
     * @param context 调用者的activity
     */
    @Deprecated
    public void qrRegister(Context context) {
        //检查APPID
        checkAppId(context);

        // The context-only constructor.
        RegisterCallBack registerCallBack = new RegisterCallBack(context) {
            @Override
            public void onRegisterResult(RegisterResult registerResult) {
                // 0x14100001 becomes E0008 and is checked first; any other failure becomes E0004.
                registerResult = (RegisterResult) revertResult(registerResult);
                if (registerResult.getErrCode().equalsIgnoreCase("0x14100001")) {
                    registerResult.setErrCode("E0008");
                } else if (otherError(registerResult)) {
                    registerResult.setErrCode("E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(registerResult.getErrCode());
                resultEntity.setMsg(registerResult.getErrMsg());
                resultEntity.setMsspID(registerResult.getMsspID());
                resultEntity.setCallBackType("qrRegisterCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(registerCallBack);
    }

    /**
     * 自助申请云证书接口（结果不回带用户信息）
     *
     * @param context 调用者的activity
     */
    @Deprecated
    public void selfRegister(Context context) {
        //检查APPID
        checkAppId(context);

        // OCR callback in REGISTER mode; its result is a string map keyed by ERR_CODE, ERR_MSG,
        // USER_MSSPID and so on, instead of a result object.
        OcrCallBack ocrCallBack = new OcrCallBack(context, OcrOperType.REGISTER) {
            @Override
            public void onOcrResult(Map<String, String> ocrResult) {
                // Map path: ERR_CODE must be present, or the comparisons below throw.
                ocrResult = revertResult(ocrResult);
                // 0x14100001 becomes E0008; other failures become E0004.
                if (ocrResult.get("ERR_CODE").equalsIgnoreCase("0x14100001")) {
                    ocrResult.put("ERR_CODE", "E0008");
                } else if (otherError(ocrResult)) {
                    ocrResult.put("ERR_CODE", "E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(ocrResult.get("ERR_CODE"));
                resultEntity.setMsg(ocrResult.get("ERR_MSG"));
                // A missing USER_MSSPID simply leaves msspID null.
                resultEntity.setMsspID(ocrResult.get("USER_MSSPID"));
                resultEntity.setCallBackType("selfRegisterCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(ocrCallBack);
    }

    /**
     * 自助申请云证书接口（结果回带用户信息）
     *
     * @param context 调用者的activity
     */
    @Deprecated
    public void selfRegisterandBackUserInfo(Context context) {
        //检查APPID
        checkAppId(context);

        // Same REGISTER mode and code mapping as selfRegister; it differs only in copying out the
        // id card number, name and mobile, and in its callBackType.
        OcrCallBack ocrCallBack = new OcrCallBack(context, OcrOperType.REGISTER) {
            @Override
            public void onOcrResult(Map<String, String> ocrResult) {
                ocrResult = revertResult(ocrResult);
                if (ocrResult.get("ERR_CODE").equalsIgnoreCase("0x14100001")) {
                    ocrResult.put("ERR_CODE", "E0008");
                } else if (otherError(ocrResult)) {
                    ocrResult.put("ERR_CODE", "E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(ocrResult.get("ERR_CODE"));
                resultEntity.setMsg(ocrResult.get("ERR_MSG"));
                resultEntity.setMsspID(ocrResult.get("USER_MSSPID"));
                // These map lookups are copied whatever the status, so on failure they may be
                // null.
                resultEntity.setUserIdCardNumber(ocrResult.get("USER_ID_CARD_NUMBER"));
                resultEntity.setUserName(ocrResult.get("USER_NAME"));
                resultEntity.setUserPhoneNumber(ocrResult.get("USER_MOBILE"));
                resultEntity.setCallBackType("selfRegInfoCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(ocrCallBack);
    }

    /**
     * 自助申请云证书接口（只做OCR操作）
     *
     * @param context 调用者的activity
     */

    @Deprecated
    public void selfRegGetOCR(Context context) {
        //检查APPID
        checkAppId(context);

        // GET_INFO mode: OCR only, with no registration.
        OcrCallBack ocrCallBack = new OcrCallBack(context, OcrOperType.GET_INFO) {
            @Override
            public void onOcrResult(Map<String, String> ocrResult) {
                // Only 0x14100001 is mapped; there is no catch-all, so other raw codes pass
                // through.
                ocrResult = revertResult(ocrResult);
                if (ocrResult.get("ERR_CODE").equalsIgnoreCase("0x14100001")) {
                    ocrResult.put("ERR_CODE", "E0008");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(ocrResult.get("ERR_CODE"));
                resultEntity.setMsg(ocrResult.get("ERR_MSG"));
                // Copies the same user fields as selfRegisterandBackUserInfo.
                resultEntity.setMsspID(ocrResult.get("USER_MSSPID"));
                resultEntity.setUserIdCardNumber(ocrResult.get("USER_ID_CARD_NUMBER"));
                resultEntity.setUserName(ocrResult.get("USER_NAME"));
                resultEntity.setUserPhoneNumber(ocrResult.get("USER_MOBILE"));
                resultEntity.setCallBackType("selfRegGetOcrCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(ocrCallBack);
    }

    /**
     * 根据用户信息找回证书接口（默认身份证）
     *
     * @param context 调用者的activity
     * @param userID  云证书平台生成的用户唯一标识
     * @param idCard  身份证号码
     */
    @Deprecated
    public void findBackUser(Context context, String userID, String idCard) {
        //检查APPID
        checkAppId(context);

        // The credential type is fixed to SF.
        FindBackUserCallBack backUserCallBack = new FindBackUserCallBack(context, userID, idCard, IdCardType.SF) {
            @Override
            public void onFindBackResult(FindBackUserResult findBackResult) {
                findBackResult = (FindBackUserResult) revertResult(findBackResult);
                // Every code except 0000 and E0006 becomes E0004.
                if (otherError(findBackResult)) {
                    findBackResult.setErrCode("E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(findBackResult.getErrCode());
                resultEntity.setMsg(findBackResult.getErrMsg());
                // msspID is taken from the result.
                resultEntity.setMsspID(findBackResult.getMsspID());
                resultEntity.setCallBackType("findBackUserCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(backUserCallBack);
    }

    /**
     * 证书找回（用户自行选证件类型/更多证件类型参照{@IdCardType}）
     *
     * @param context    调用者的activity
     * @param idcard     证件号码
     * @param idcardType 证件类型
     * @param userID     云证书平台生成的用户唯一标识
     */
    @Deprecated
    public void findbackUserWithCredential(Context context, String idcard, String idcardType, String userID) {
        //检查APPID
        checkAppId(context);
        IdCardType idCardType;
        // Switch on a String, so a null idcardType throws, and the match is case-sensitive. Any
        // code not listed falls back to SF; for example, "hz" does not match "HZ" and becomes SF.
        switch (idcardType) {
            case "SF":
                idCardType = IdCardType.SF;
                break;
            case "HZ":
                idCardType = IdCardType.HZ;
                break;
            case "JG":
                idCardType = IdCardType.JG;
                break;
            case "JI":
                idCardType = IdCardType.JI;
                break;
            case "XJ":
                idCardType = IdCardType.XJ;
                break;
            case "SB":
                idCardType = IdCardType.SB;
                break;
            case "HK":
                idCardType = IdCardType.HK;
                break;
            case "GA":
                idCardType = IdCardType.GA;
                break;
            case "SG":
                idCardType = IdCardType.SG;
                break;
            case "JL":
                idCardType = IdCardType.JL;
                break;
            case "WZ":
                idCardType = IdCardType.WZ;
                break;
            default:
                idCardType = IdCardType.SF;
                break;
        }

        // The method takes (idcard, idcardType, userID), but the callback gets (userID, idcard,
        // type).
        FindBackUserCallBack backUserCallBack = new FindBackUserCallBack(context, userID, idcard, idCardType) {
            @Override
            public void onFindBackResult(FindBackUserResult findBackResult) {
                // Same E0004 catch-all as findBackUser.
                findBackResult = (FindBackUserResult) revertResult(findBackResult);
                if (otherError(findBackResult)) {
                    findBackResult.setErrCode("E0004");
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(findBackResult.getErrCode());
                resultEntity.setMsg(findBackResult.getErrMsg());
                resultEntity.setMsspID(findBackResult.getMsspID());
                resultEntity.setCallBackType("findBackUserCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(backUserCallBack);
    }


    /**
     * 个人用户证书找回
     * @param context
     */
    @Deprecated
    public void findbackUserBySignet(Context context){
        //检查APPID
        checkAppId(context);

        // No identity data is passed; the FindBackType value selects the personal recovery flow.
        FindBackUserCallBack backUserCallBack=new FindBackUserCallBack(context, FindBackType.FINDBACK_USER) {
            @Override
            public void onFindBackResult(FindBackUserResult findBackResult) {
                // Same E0004 catch-all as the other recovery methods.
                findBackResult = (FindBackUserResult) revertResult(findBackResult);

                if (otherError(findBackResult)) {
                    findBackResult.setErrCode("E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(findBackResult.getErrCode());
                resultEntity.setMsg(findBackResult.getErrMsg());
                resultEntity.setMsspID(findBackResult.getMsspID());
                // All five recovery methods report as findBackUserCallBack, so the receiver cannot
                // tell which one ran.
                resultEntity.setCallBackType("findBackUserCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(backUserCallBack);
    }

    /**
     * 企业用户证书找回
     * @param context
     */
    @Deprecated
    public void findbackEnterpriseBySignet(Context context){
        //检查APPID
        checkAppId(context);

        // Same as findbackUserBySignet with the enterprise recovery type.
        FindBackUserCallBack backUserCallBack=new FindBackUserCallBack(context, FindBackType.FINDBACK_ENTERPRISE) {
            @Override
            public void onFindBackResult(FindBackUserResult findBackResult) {
                // Same E0004 catch-all.
                findBackResult = (FindBackUserResult) revertResult(findBackResult);

                if (otherError(findBackResult)) {
                    findBackResult.setErrCode("E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(findBackResult.getErrCode());
                resultEntity.setMsg(findBackResult.getErrMsg());
                resultEntity.setMsspID(findBackResult.getMsspID());
                resultEntity.setCallBackType("findBackUserCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(backUserCallBack);
    }

    /**
     * 企业用户证书找回
     *
     * @param context 调用者的activity
     * @param name    企业名称
     * @param idcard  统一信用代码
     * @param type    统一信用代码编号
     */
    @Deprecated
    public void findbackEnterprise(Context context, String name, String idcard, String type) {
        //检查APPID
        checkAppId(context);

        // name, idcard and type are all Strings; type is passed as text, not as an IdCardType.
        FindBackUserCallBack backUserCallBack = new FindBackUserCallBack(context, name, idcard, type) {
            @Override
            public void onFindBackResult(FindBackUserResult findBackResult) {
                // Same E0004 catch-all.
                findBackResult = (FindBackUserResult) revertResult(findBackResult);
                if (otherError(findBackResult)) {
                    findBackResult.setErrCode("E0004");
                }

                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(findBackResult.getErrCode());
                resultEntity.setMsg(findBackResult.getErrMsg());
                resultEntity.setMsspID(findBackResult.getMsspID());
                resultEntity.setCallBackType("findBackUserCallBack");
                sendResultBroadcast(context,resultEntity);

            }
        };

        SignetCoreApi.useCoreFunc(backUserCallBack);
    }

    /**
     * 清除证书
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @JavascriptInterface
    @Deprecated
    public void clearCert(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        // An empty userID gets a toast and no broadcast.
        if (StringUtil.isEmpty(userID)) {
            Toast.makeText(context, "请传入正确的用户唯一标识", Toast.LENGTH_SHORT).show();
        } else {
            // Synchronous: the tool call returns its result directly, so the broadcast below goes
            // out before this method returns. ALL_CERT is the certificate scope used here.
            SignetBaseResult baseResult = SignetToolApi.clearCert(context, userID, CertType.ALL_CERT);
            baseResult = revertResult(baseResult);
            // Same chain as the signing methods: 0x14300001 becomes E0003, and other failures
            // become E0001.
            if (baseResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                baseResult.setErrCode("E0003");
            } else {
                if (otherError(baseResult)) {
                    baseResult.setErrCode("E0001");
                }
            }
            ResultEntity resultEntity = new ResultEntity();
            resultEntity.setMsg(baseResult.getErrMsg());
            resultEntity.setStatus(baseResult.getErrCode());
            resultEntity.setCallBackType("clearCertCallBack");
            sendResultBroadcast(context,resultEntity);

        }
    }

    /**
     * 清除离线证书
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @Deprecated
    public void clearOfflineCert(Context context, String userID) {
        //检查APPID
        checkAppId(context);

        //企业用户不支持离线接口调用
        if (userID.startsWith("ENA_")) {
            // Enterprise ids get a toast and no broadcast.
            Toast.makeText(context, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
        } else {
            // Clears with ALL_OFFLINE_CERT but reports under the same clearCertCallBack type as
            // clearCert.
            SignetBaseResult baseResult = SignetToolApi.clearCert(context, userID, CertType.ALL_OFFLINE_CERT);
            baseResult = revertResult(baseResult);
            // Same E0003/E0001 chain as clearCert.
            if (baseResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                baseResult.setErrCode("E0003");
            } else {
                if (otherError(baseResult)) {
                    baseResult.setErrCode("E0001");
                }
            }
            ResultEntity resultEntity = new ResultEntity();
            resultEntity.setMsg(baseResult.getErrMsg());
            resultEntity.setStatus(baseResult.getErrCode());
            resultEntity.setCallBackType("clearCertCallBack");
            sendResultBroadcast(context,resultEntity);

        }
    }

    /**
     * 证书解析
     *
     * @param base64Cert base64字符串的证书
     * @return 证书解析结果
     */
    @Deprecated
    public HashMap<String, String> analyzeCert(String base64Cert) {
        // Returns the info map directly, with no code conversion, no broadcast and no checkAppId;
        // the result's status is not consulted.
        AnalyzeCertResult analyzeCertResult = SignetToolApi.analyzeCert(base64Cert);
        return analyzeCertResult.getInfoMap();
    }

    /**
     * 证书解析，结果同时通过广播返回
     *
     * @param context    调用者的activity
     * @param base64Cert base64字符串的证书
     * @return 证书解析结果
     */

    @Deprecated
    public HashMap<String, String> analyzeCert(Context context, String base64Cert) {
        // This overload both broadcasts and returns the same map, and it does not call checkAppId.
        AnalyzeCertResult analyzeCertResult = SignetToolApi.analyzeCert(base64Cert);
        analyzeCertResult = (AnalyzeCertResult) revertResult(analyzeCertResult);
        // 0x14300001 becomes E0003, and other failures become E0001.
        if (analyzeCertResult.getErrCode().equalsIgnoreCase("0x14300001")) {
            analyzeCertResult.setErrCode("E0003");
        } else {
            if (otherError(analyzeCertResult)) {
                analyzeCertResult.setErrCode("E0001");
            }
        }
        ResultEntity resultEntity = new ResultEntity();
        resultEntity.setMsg(analyzeCertResult.getErrMsg());
        resultEntity.setStatus(analyzeCertResult.getErrCode());
        resultEntity.setInfoMap(analyzeCertResult.getInfoMap());
        resultEntity.setCallBackType("analyzeCertCallBack");
        sendResultBroadcast(context,resultEntity);

        // Returned whatever the status; callers that need to detect failure should read the
        // broadcast status.
        return analyzeCertResult.getInfoMap();

    }

    /**
     * 获取手机中已有证书的userID列表
     *
     * @param context 调用者的activity
     */

    @Deprecated
    public HashMap<String, String> getUserList(Context context) {
        //检查APPID
        checkAppId(context);

        // A synchronous tool call; the result is converted, broadcast and then returned, in that
        // order.
        GetUserListResult userListResult = SignetToolApi.getUserList(context);
        userListResult = (GetUserListResult) revertResult(userListResult);

        // Same E0003/E0001 chain.
        if (userListResult.getErrCode().equalsIgnoreCase("0x14300001")) {
            userListResult.setErrCode("E0003");
        } else {
            if (otherError(userListResult)) {
                userListResult.setErrCode("E0001");
            }
        }
        ResultEntity resultEntity = new ResultEntity();
        resultEntity.setMsg(userListResult.getErrMsg());
        resultEntity.setStatus(userListResult.getErrCode());
        resultEntity.setUserListMap(userListResult.getUserListMap());
        resultEntity.setCallBackType("getUserListCallBack");
        sendResultBroadcast(context,resultEntity);

        // The map is returned regardless of status.
        return userListResult.getUserListMap();
    }


    /**
     * 获取用户证书
     *
     * @param context  调用者的activity
     * @param userID   用户在平台的唯一标识
     * @param certType 证书类型
     */
    @Deprecated
    public HashMap<CertType, String> getUserCert(Context context, String userID, CertType certType) {
        //检查APPID
        checkAppId(context);

        // The certType passed in goes straight to the tool call.
        GetCertResult userCertResult = SignetToolApi.getUserCert(context, userID, certType);
        userCertResult = (GetCertResult) revertResult(userCertResult);

        // Same E0003/E0001 chain.
        if (userCertResult.getErrCode().equalsIgnoreCase("0x14300001")) {
            userCertResult.setErrCode("E0003");
        } else {
            if (otherError(userCertResult)) {
                userCertResult.setErrCode("E0001");
            }
        }
        ResultEntity resultEntity = new ResultEntity();
        resultEntity.setMsg(userCertResult.getErrMsg());
        resultEntity.setStatus(userCertResult.getErrCode());
        resultEntity.setUserCertMap(userCertResult.getUserCertMap());
        resultEntity.setCallBackType("getUserCertCallBack");
        sendResultBroadcast(context,resultEntity);

        // The map is keyed by CertType and returned regardless of status.
        return userCertResult.getUserCertMap();
    }

    /**
     * 获取设备指纹
     *
     * @param context 调用者的activity
     */
    public String getDeviceId(Context context) {
        //检查APPID
        checkAppId(context);


        // Not marked deprecated, but it follows the same synchronous convert, broadcast, return
        // pattern.
        GetDeviceIdResult deviceIdResult = SignetToolApi.getDeviceId(context);
        deviceIdResult = (GetDeviceIdResult) revertResult(deviceIdResult);

        // Same E0003/E0001 chain.
        if (deviceIdResult.getErrCode().equalsIgnoreCase("0x14300001")) {
            deviceIdResult.setErrCode("E0003");
        } else {
            if (otherError(deviceIdResult)) {
                deviceIdResult.setErrCode("E0001");
            }
        }
        ResultEntity resultEntity = new ResultEntity();
        resultEntity.setMsg(deviceIdResult.getErrMsg());
        resultEntity.setStatus(deviceIdResult.getErrCode());
        resultEntity.setDeviceId(deviceIdResult.getDeviceId());
        resultEntity.setCallBackType("getDeviceIdCallBack");
        sendResultBroadcast(context,resultEntity);

        // The id is returned even when the broadcast status is an error.
        return deviceIdResult.getDeviceId();
    }

    /**
     * 获取手写签名的图片
     *
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     */
    @Deprecated
    public String getSignImage(Context context, String userID) {
        //检查APPID
        checkAppId(context);


        // Empty or enterprise ids get a toast and return an empty string, with no broadcast.
        if (StringUtil.isEmpty(userID) || userID.startsWith("ENA_")) {
            Toast.makeText(context, "请传入正确的个人用户唯一标识", Toast.LENGTH_SHORT).show();
            return "";
        } else {
            // A synchronous tool call, followed by the usual E0003/E0001 mapping.
            SignImageResult getSignImageResult = SignetToolApi.getSignImage(context, userID);
            getSignImageResult = (SignImageResult) revertResult(getSignImageResult);

            if (getSignImageResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                getSignImageResult.setErrCode("E0003");
            } else {
                if (otherError(getSignImageResult)) {
                    getSignImageResult.setErrCode("E0001");
                }
            }
            ResultEntity resultEntity = new ResultEntity();
            resultEntity.setMsg(getSignImageResult.getErrMsg());
            resultEntity.setStatus(getSignImageResult.getErrCode());
            resultEntity.setSignImageSrc(getSignImageResult.getSignImageSrc());
            resultEntity.setCallBackType("getSignImageCallBack");
            sendResultBroadcast(context,resultEntity);

            // Returns the image source whatever the status.
            return getSignImageResult.getSignImageSrc();

        }
    }

    /**
     * 旧版数据签名接口，返回pin码
     * @param context 调用者的activity
     * @param userID  用户在平台的唯一标识
     * @param signDataJob 待签名任务ID
     */
    public void signDataAndReturnPin(Context context, String userID, String signDataJob) {
        // No checkAppId call comes before this, unlike signData; otherwise it is built the same
        // way, with the job id.
        SignDataBackPinCallBack signDataCallBack = new SignDataBackPinCallBack(context, userID, signDataJob) {
            @Override
            public void onSignDataPinResult(SignDataPinResult signDataResult) {
                // Same chain as signData: 0x14300001 becomes E0003, and other failures become
                // E0001.
                signDataResult = (SignDataPinResult) revertResult(signDataResult);
                if (signDataResult.getErrCode().equalsIgnoreCase("0x14300001")) {
                    signDataResult.setErrCode("E0003");
                } else {
                    if (otherError(signDataResult)) {
                        signDataResult.setErrCode("E0001");
                    }
                }
                ResultEntity resultEntity = new ResultEntity();
                resultEntity.setStatus(signDataResult.getErrCode());
                resultEntity.setMsg(signDataResult.getErrMsg());
                resultEntity.setSignId(signDataJob);
                resultEntity.setMsspID(userID);
                resultEntity.setCert(signDataResult.getCert());
                // Same list building as signData: null when there is no sign data, and the
                // result-level cert on each entry.
                List<SignDataReturnInfo> signDataReturnInfos = null;
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() > 0) {
                    signDataReturnInfos = new ArrayList<SignDataReturnInfo>();
                    for (int i = 0; i < signDataResult.getSignDataInfos().size(); i++) {
                        SignDataInfos signDataInfo = signDataResult.getSignDataInfos().get(i);
                        SignDataReturnInfo signDataReturnInfo = new SignDataReturnInfo();
                        signDataReturnInfo.setBusinessId(signDataInfo.getBusinessId());
                        signDataReturnInfo.setCert(signDataResult.getCert());
                        signDataReturnInfo.setSignature(signDataInfo.getSignature());
                        signDataReturnInfo.setSignDataJobID(signDataInfo.getSignDataJobID());
                        signDataReturnInfos.add(signDataReturnInfo);
                    }
                }
                resultEntity.setSignDatas(signDataReturnInfos);
                if (signDataResult.getSignDataInfos() != null && signDataResult.getSignDataInfos().size() == 1) {
                    resultEntity.setSignData(signDataResult.getSignDataInfos().get(0).getSignature());
                }
                // Uses the same type as signData; the pin set next is the extra field this path
                // adds.
                resultEntity.setCallBackType("signDataCallBack");
                resultEntity.setPin(signDataResult.getPin());
                sendResultBroadcast(context,resultEntity);

            }
        };
        SignetCoreApi.useCoreFunc(signDataCallBack);
    }

}
