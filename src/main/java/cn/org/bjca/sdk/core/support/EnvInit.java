/*
 * Turns fingerprint signing on or off for the older certificate through the signing component, and
 * mirrors the result in the stored fingerSignOn flag. getFingerSignState reads only that flag, so
 * it reflects the last successful change made here rather than asking the component.
 */
package cn.org.bjca.sdk.core.support;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.callback.SetFingerCallBack;
import cn.org.bjca.signet.component.core.enums.SetFingerOperType;

/**
 * 旧版证书的指纹签名开关（由签名组件完成）
 */
public final class EnvInit {

    public static FingerSignState getFingerSignState() {
        return PrefsStore.getBoolean2("fingerSignOn") ? FingerSignState.on : FingerSignState.off;
    }

    public static void alterFingerSignState(Context context, final FingerSignState state, final YWXListener listener) {
        // Asking for the state that is already set skips the component and reports status 1011 for
        // on or 1012 for off, not 0.
        if (getFingerSignState() == state) {
            listener.callback(new ResultBean(state == FingerSignState.on ? "1011" : "1012",
                    state == FingerSignState.on ? ErrorHint.FINGER_SIGN_STATE_ON : ErrorHint.FINGER_SIGN_STATE_OFF).toJson());
            return;
        }
        SetFingerOperType type = state == FingerSignState.on ? SetFingerOperType.ENABLE_FINGER : SetFingerOperType.DISABLE_FINGER;
        // The locally saved msspId identifies the user to the component, and the result arrives
        // asynchronously in onSetFingerResult.
        SignetCoreApi.useCoreFunc(new SetFingerCallBack(context, AppUserInfo.getMsspId(), type) {
            @Override
            public void onSetFingerResult(SignetBaseResult result) {
                // The component's success code is mapped to 0 before the comparison below.
                String status = ErrorCode.getErrorCode(result.getErrCode());
                if (TextUtils.equals(status, "0")) {
                    // Written only on success, so a failed change leaves both the flag and
                    // getFingerSignState unchanged.
                    PrefsStore.putBoolean("fingerSignOn", state == FingerSignState.on);
                    listener.callback(new ResultBean("0", ErrorHint.SUCCESS).toJson());
                } else {
                    listener.callback(new ResultBean(status, result.getErrMsg()).toJson());
                }
            }
        });
    }
}
