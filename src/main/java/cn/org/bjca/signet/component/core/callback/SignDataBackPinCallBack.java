/*
 * Callback for the signing flow that checks the PIN. getBundle packs the MSSP id, the sign job id
 * and the request code, and adds the PIN only for the with-PIN request code. The shown constructor
 * always sets RESQ_SIGN_DATA_BACK_PIN. onSignetResult closes the progress dialog before giving the
 * subclass the result built by SignDataPinFactory.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.factory.SignDataPinFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 弹签业务校验pin码接口调用后回调类
 */
public abstract class SignDataBackPinCallBack extends SignetBaseCallBack {

    /**
     * Both ids come from the constructor and are sent to the core as BUNDLE_KEY_MSSP_ID and
     * BUNDLE_KEY_SIGN_ID.
     */
    private String msspID;
    private String signJobId;
    private String pin;

    private int requestCode;
    private Context context;

    @Deprecated
    public SignDataBackPinCallBack(Context context, String msspID, String signJobId) {
        super(context);
        this.context = context;
        this.msspID = msspID;
        this.signJobId = signJobId;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_BACK_PIN;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        bundle.putString("BUNDLE_KEY_SIGN_ID", signJobId);
        if(requestCode == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN){
            bundle.putString("BUNDLE_KEY_PIN", pin);
        }
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onSignDataPinResult(SignDataPinFactory.getInstance().createSignDataPinResult());
    }

    public abstract void onSignDataPinResult(SignDataPinResult signDataPinResult);


}
