/*
 * Signs a server-issued job id through SignetCoreApi, using a remembered PIN when one is valid and
 * otherwise letting the user enter one. Each path reports to a different ISignetSign method: entry
 * goes to signDataPinResult, a remembered PIN to signDataWithPinCallBack. Both paths pass the
 * result through handleCertError. For codes 0x14100001 and 0x8120000B, that clears the stored
 * certificate and rewrites the result to code "1001" with ErrorHint.CERT_NOT_EXISTS. Each public
 * method calls EnvInit.init with its context before using the core API.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.env.EnvInit;
import cn.org.bjca.sdk.core.inner.bean.PinRememberBean;
import cn.org.bjca.sdk.core.inner.listener.ISignetSign;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.callback.SignDataBackPinCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataWithPinCallBack;

/**
 * 根据是否有记住的PIN进行签名
 */
public final class SignetSignHelper {

    /**
     * 有有效的记住PIN时直接签名，否则让用户输入PIN
     *
     * @param activity       上下文
     * @param signatureJobId 请求签名获取的jobId
     * @param listener       结果回调
     */
    public static void signWithRememberedPin(Context activity, String
            signatureJobId, final ISignetSign listener) {
        EnvInit.init(activity);
        // A missing bean or one whose pinValid() is false falls back to PIN entry.
        PinRememberBean pinRemember = PinManage.getPinRemember();
        if (pinRemember == null || !pinRemember.pinValid()) {
            signWithPinInput(activity, signatureJobId, listener);
        } else {
            signWithPin(activity, signatureJobId, pinRemember.getPin(), listener);
        }
    }

    /**
     * 由用户输入PIN进行签名
     *
     * @param context        上下文
     * @param signatureJobId 请求签名获取的jobId
     * @param listener       回调
     */
    public static void signWithPinInput(final Context context, final String
            signatureJobId, final ISignetSign listener) {
        EnvInit.init(context);
        String appId = AppUserInfo.getAppId();
        SignetCoreApi.useCoreFunc(new SignDataBackPinCallBack(context, appId, signatureJobId) {
            @Override
            public void onSignDataPinResult(SignDataPinResult signDataPinResult) {
                String errorCode = signDataPinResult.getErrCode();
                if (!TextUtils.equals(errorCode, "0x00000000") && !TextUtils.equals(errorCode, "0x11000001") && TextUtils.isEmpty(errorCode) &&
                        !signDataPinResult.getErrMsg().startsWith("PIN口令错误")) {
                    Logs.e("[errorCode:]" + errorCode + signDataPinResult.getErrMsg());
                }
                // Both certificate codes are checked here and again inside handleCertError; any
                // other code reaches the listener unchanged.
                if (TextUtils.equals(signDataPinResult.getErrCode(), "0x14100001")
                        || TextUtils.equals(signDataPinResult.getErrCode(), "0x8120000B"))
                    signDataPinResult = handleCertError(context, signDataPinResult);
                listener.signDataPinResult(signDataPinResult);
            }
        });
    }

    /**
     * Mutates and returns the same result object; for any code other than the two listed it is a
     * no-op, so calling it unconditionally would also work.
     */
    private static SignDataPinResult handleCertError(Context context, SignDataPinResult signDataPinResult) {
        if (TextUtils.equals(signDataPinResult.getErrCode(), "0x14100001")
                || TextUtils.equals(signDataPinResult.getErrCode(), "0x8120000B")) {
            CertManage.clearCert(context);
            signDataPinResult.setErrCode("1001");
            signDataPinResult.setErrMsg(ErrorHint.CERT_NOT_EXISTS);
        }
        return signDataPinResult;
    }

    /**
     * 使用刚输入过或者存储的Pin进行签名
     *
     * @param context       上下文
     * @param signId        请求签名获取的jobId
     * @param pinInputValue 用户输入的pin
     * @param listener      结果回调
     */
    public static void signWithPin(final Context context, String signId, String
            pinInputValue, final ISignetSign listener) {
        EnvInit.init(context);
        // Closed first in the callback, before logging or error handling, so the dialog goes away
        // on every outcome.
        DialogUtils.showLoading(context);
        String appId = AppUserInfo.getAppId();
        SignetCoreApi.useCoreFunc(new SignDataWithPinCallBack(context, appId, signId, pinInputValue) {
            @Override
            public void onSignDataPinResult(SignDataPinResult signDataPinResult) {
                DialogUtils.closeLoading();
                signDataPinResult.getErrCode();
                // Logs failures except code 0x11000001 and messages starting with the wrong-PIN
                // prefix; an empty message is never logged.
                if (!TextUtils.equals(signDataPinResult.getErrCode(), "0x00000000") && !TextUtils.equals(signDataPinResult.getErrCode(), "0x11000001") && !TextUtils.isEmpty(signDataPinResult.getErrMsg()) &&
                        !signDataPinResult.getErrMsg().startsWith("PIN口令错误")) {
                    Logs.e("[errorCode:]" + signDataPinResult.getErrCode() + signDataPinResult.getErrMsg());
                }
                if (TextUtils.equals(signDataPinResult.getErrCode(), "0x14100001")
                        || TextUtils.equals(signDataPinResult.getErrCode(), "0x8120000B"))
                    signDataPinResult = handleCertError(context, signDataPinResult);
                // A remembered-PIN result always goes to signDataWithPinCallBack, even after the
                // certificate error rewrite.
                listener.signDataWithPinCallBack(signDataPinResult);
            }
        });
    }
}
