/*
 * Builds a SignDataPinResult from the inherited resultMap; which fields it fills depends on the
 * request code stored in the map. An offline single-sign request gets an OfflineSignResult with
 * signature and certificate. Any other request gets the certificate, sign-data list and job ID.
 * The PIN is copied in every case, then blanked in the map before clearData is called.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.bean.results.OfflineSignResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.interfaces.SignDataPinInterface;

import java.util.List;

public class SignDataPinFactory extends SignetResultFactory implements SignDataPinInterface {
    private static SignDataPinFactory instance;
    private SignDataPinFactory(){}

    public static synchronized SignDataPinFactory getInstance() {
        if (instance==null) instance=new SignDataPinFactory();
        return instance;
    }

    @Override
    public SignDataPinResult createSignDataPinResult() {
        SignDataPinResult result=new SignDataPinResult();
        result.setErrCode(String.valueOf(resultMap.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(resultMap.get("ERR_MSG")));
        // An absent REQ_CODE counts as 0; any other value is parsed from its text form and must be
        // a valid int, or parseInt throws NumberFormatException.
        int reqCode = resultMap.get("REQ_CODE") == null ? 0 : Integer.parseInt(String.valueOf(resultMap.get("REQ_CODE")));
        // Only the offline single-sign code takes this branch; 0 and every other code fall to the
        // online fields below.
        if ( reqCode == CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_SINGLESIGN){
            OfflineSignResult offlineSignResult = new OfflineSignResult();
            offlineSignResult.setSignatrue(String.valueOf(resultMap.get("OFFLINE_SIGNATURE")));
            offlineSignResult.setSignCert(String.valueOf(resultMap.get("OFFLINE_CERT")));
            result.setOfflineSignResult(offlineSignResult);
        }else{
            result.setCert(String.valueOf(resultMap.get("USER_CERT")));
            result.setSignDataInfos((List)resultMap.get("SIGN_DATA_LIST"));
            result.setSignDataJobId(String.valueOf(resultMap.get("SIGN_DATA_JOB_ID")));
        }
        // The PIN must be copied before the next line blanks it; swapping the two lines would
        // return an empty PIN.
        result.setPin(String.valueOf(resultMap.get("USER_PIN")));
        //清除结果中缓存的PIN
        resultMap.put("USER_PIN","");
        // Runs after the PIN entry has already been overwritten with "".
        clearData();
        return result;
    }
}
