/*
 * Starts ID-document OCR, either as part of self-registration or only to read the document
 * information. On completion it merges the shared OCR field map with the error code, message and
 * user id from SignetResultFactory. It then clears the shared state and passes the merged map to
 * onOcrResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.enums.OcrOperType;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件OCR(自助注册或只取证件信息)回调类
 */
public abstract class OcrCallBack extends SignetBaseCallBack {

    private int requestCode;

    public OcrCallBack(Context context, OcrOperType ocrOperType) {
        super(context);
        // Only REGISTER picks the self-registration code; GET_INFO, or any other value including
        // null, picks the OCR-only code.
        this.requestCode = ocrOperType == OcrOperType.REGISTER ? CoreConstsInterface.RequestCodeConsts.REQ_SELF_REG : CoreConstsInterface.RequestCodeConsts.REQ_SELF_REG_GET_OCR;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        // OCR识别的证件信息加上结果码、错误信息与用户标识
        Map<String, String> ocrResult = new HashMap<String, String>(SignetResultFactory.ocrInfoMap);
        // String.valueOf turns a missing entry into the text "null", so the subclass sees "null"
        // rather than a null value for these three keys.
        ocrResult.put("ERR_CODE", String.valueOf(SignetResultFactory.resultMap.get("ERR_CODE")));
        ocrResult.put("ERR_MSG", String.valueOf(SignetResultFactory.resultMap.get("ERR_MSG")));
        ocrResult.put("USER_MSSPID", String.valueOf(SignetResultFactory.resultMap.get("USER_MSSPID")));
        // Both clears come after every read, so the values above belong to this flow. Only then
        // does the next OCR request start from empty shared state.
        SignetResultFactory.ocrInfoMap.clear();
        SignetResultFactory.clearData();
        onOcrResult(ocrResult);
    }

    public abstract void onOcrResult(Map<String, String> ocrResult);
}
