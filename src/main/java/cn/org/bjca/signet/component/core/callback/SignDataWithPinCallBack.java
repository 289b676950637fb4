/*
 * Signs one job with a PIN supplied by the caller. getBundle sends msspID, the job id and the PIN
 * with a fixed request code. When the flow ends, onSignetResult closes the dialog and passes the
 * SignDataPinResult from SignDataPinFactory to onSignDataPinResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.factory.SignDataPinFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 使用调用方提供的PIN签名并返回PIN的回调类
 */
public abstract class SignDataWithPinCallBack extends SignetBaseCallBack {

    /**
     * Fixed request code; the caller chooses only the id, job and PIN.
     */
    private int requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN;
    private String msspID;
    private String signJobId;
    private String pin;

    public SignDataWithPinCallBack(Context context, String msspID, String signJobId, String pin) {
        super(context);
        this.msspID = msspID;
        this.signJobId = signJobId;
        // The PIN is kept as given, with no length or format check here.
        this.pin = pin;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        bundle.putString("BUNDLE_KEY_SIGN_ID", signJobId);
        // The PIN travels in the request bundle as a plain string under BUNDLE_KEY_PIN.
        bundle.putString("BUNDLE_KEY_PIN", pin);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        // The result type adds the PIN to the normal signing result fields.
        onSignDataPinResult(SignDataPinFactory.getInstance().createSignDataPinResult());
    }

    public abstract void onSignDataPinResult(SignDataPinResult result);
}
