/*
 * Turns fingerprint-instead-of-PIN on or off for one msspID. The operation type picks one of two
 * request codes, and getBundle sends it with the id. When the flow ends, onSignetResult closes the
 * dialog and passes a plain SignetBaseResult from SignetResultFactory to onSetFingerResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.enums.SetFingerOperType;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 开启/关闭指纹免密回调类
 */
public abstract class SetFingerCallBack extends SignetBaseCallBack {

    private int requestCode;
    private String msspID;

    public SetFingerCallBack(Context context, String msspID, SetFingerOperType operType) {
        super(context);
        this.msspID = msspID;
        // Only ENABLE_FINGER enables. DISABLE_FINGER, and also null, fall to the disable code
        // without any exception.
        this.requestCode = operType == SetFingerOperType.ENABLE_FINGER ? CoreConstsInterface.RequestCodeConsts.REQ_ENABLE_FINGER : CoreConstsInterface.RequestCodeConsts.REQ_DISABLE_FINGER;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        // Unlike most callbacks here, the result is a plain base result with just the error code
        // and message, built through a static factory method rather than getInstance().
        onSetFingerResult(SignetResultFactory.createBaseResult());
    }

    public abstract void onSetFingerResult(SignetBaseResult baseResult);
}
