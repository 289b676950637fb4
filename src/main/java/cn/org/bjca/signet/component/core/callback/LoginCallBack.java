/*
 * Starts a login flow. One constructor covers QR-code login with just msspID; the other also takes
 * a signId for a login signing job. Each sets its own request code. getBundle sends requestCode,
 * msspID and signId. onSignetResult closes the dialog and passes the LoginResultFactory result to
 * onLoginResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.LoginResult;
import cn.org.bjca.signet.component.core.factory.LoginResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

/**
 * 登录回调类
 */
public abstract class LoginCallBack extends SignetBaseCallBack {

    private int requestCode;
    private String msspID;
    /**
     * Stays null for QR login, and getBundle still writes it under BUNDLE_KEY_SIGN_ID.
     */
    private String signId;

    /**
     * 扫码登录
     */
    public LoginCallBack(Context context, String msspID) {
        super(context);
        this.msspID = msspID;
        // The two overloads differ only by signId, which is how the request code is chosen.
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_QR_LOGIN;
    }

    /**
     * 登录并签署业务系统下发的登录签名任务
     */
    public LoginCallBack(Context context, String msspID, String signId) {
        super(context);
        this.msspID = msspID;
        this.signId = signId;
        this.requestCode = CoreConstsInterface.RequestCodeConsts.REQ_LOGIN;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putString("BUNDLE_KEY_MSSP_ID", msspID);
        bundle.putString("BUNDLE_KEY_SIGN_ID", signId);
        return bundle;
    }

    @Override
    public void onSignetResult() {
        DialogUtil.closeProcessDialog();
        onLoginResult(LoginResultFactory.getInstance().createLoginResult());
    }

    public abstract void onLoginResult(LoginResult loginResult);
}
