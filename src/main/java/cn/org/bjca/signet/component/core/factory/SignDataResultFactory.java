/*
 * Turns the parent factory's static resultMap into a SignDataResult once a signing request
 * finishes. getInstance lazily creates one shared instance and returns it on every call.
 * createSigndataResult reads the error fields, picks the offline or ordinary payload by the stored
 * request code, and empties the shared state before returning.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.OfflineSignResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.interfaces.SignDataResultInterface;

import java.util.List;

/**
 * Signdata结果对象构造工厂
 */

public class SignDataResultFactory extends SignetResultFactory implements SignDataResultInterface{

    private volatile static SignDataResultFactory instance = null;
    private SignDataResultFactory(){

    }
    /**
     * Synchronized so two first callers cannot both see null and build two instances; later calls
     * return the same object.
     */
    public static synchronized SignDataResultFactory getInstance(){
        if(null == instance){
            instance = new SignDataResultFactory();
        }
        return instance;
    }

    /*
    生产Signdata结果对象，普通签署和离线签署（请求码1051为离线签署）
     */
    @Override
    public SignDataResult createSigndataResult() {
        SignDataResult signDataResult = new SignDataResult();
        signDataResult.setErrCode(String.valueOf(resultMap.get(ERR_CODE)));
        signDataResult.setErrMsg(String.valueOf(resultMap.get(ERR_MSG)));
        // A missing REQ_CODE becomes the text "null" here, which makes parseInt throw
        // NumberFormatException, so clearData below does not run in that case.
        if(Integer.parseInt(String.valueOf(resultMap.get(REQ_CODE))) == CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_SINGLESIGN){
            OfflineSignResult offlineSignResult = new OfflineSignResult();
            offlineSignResult.setSignatrue(String.valueOf(resultMap.get(OFFLINE_SIGNATURE)));
            offlineSignResult.setSignCert(String.valueOf(resultMap.get(OFFLINE_CERT)));
            signDataResult.setOfflineSignResult(offlineSignResult);
        }else{
            signDataResult.setSignDataJobId(String.valueOf(resultMap.get(SIGN_DATA_JOB_ID)));
            signDataResult.setCert(String.valueOf(resultMap.get(USER_CERT)));
            signDataResult.setSignDataInfos((List)resultMap.get(SIGN_DATA_LIST));
        }
        clearData();
        return signDataResult;
    }
}
