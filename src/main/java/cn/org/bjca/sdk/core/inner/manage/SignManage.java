/*
 * Signs data with the user's certificate and uploads the signature. signData asks SignetSignHelper
 * to sign, using a remembered PIN where possible, and both result callbacks go to postSignResult,
 * which posts the certificate and signature to the server on success. Every outcome reaches the
 * caller through the static ListenerHandler, which each signData call replaces.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.listener.ISignetSign;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class SignManage {

    /**
     * 印章签名
     *
     * @param base64 base64数据
     * @param uuid 签名业务标识
     * @param YWXListener 结果回掉
     */
    public static void signData(final Context context, String base64, final String uuid,
                                final YWXListener YWXListener) {

        // Replaced on every call: any result delivered afterwards, including one from an earlier
        // call still in flight, goes to this call's listener. sendMessage needs this to be set
        // first.
        handler = new ListenerHandler(YWXListener);

        // Both callbacks lead to the same handling, whichever PIN path the helper takes.
        SignetSignHelper.signWithRememberedPin(context, base64, new ISignetSign() {
            @Override
            public void signDataWithPinCallBack(SignDataPinResult signDataPinResult) {
                postSignResult(context, signDataPinResult, uuid);
            }

            @Override
            public void signDataPinResult(SignDataPinResult signDataPinResult) {
                postSignResult(context, signDataPinResult, uuid);
            }
        });


    }

    private static void postSignResult(Context context, SignDataPinResult signDataPinResult, String uuid) {
        // On success only the signature of the first SignDataInfos entry is uploaded.
        if (TextUtils.equals(signDataPinResult.getErrCode(), "0x00000000")) {

            String userCert = signDataPinResult.getCert();
            String signData = ((SignDataInfos) signDataPinResult.getSignDataInfos().get(0)).getSignature();
            String userId = AppUserInfo.getUserId();
            String deviceId = DeviceUtil.getDeviceId(context);
            Map<String, Object> map = new HashMap<>();
            map.put("userCert", userCert);
            map.put("userId", userId);
            map.put("deviceId", deviceId);
            map.put("signData", signData);
            // The caller's uuid is posted with the certificate, stored user id, device id and
            // signature.
            map.put("uuid", uuid);
            NetManage.post(ApiUrls.getInstance().getSignDataUrl(), map, new INet() {
                @Override
                public void callback(NetBean netBean) {
                    DialogUtils.closeLoading();
                    // On a failed upload the data part is dropped and only the status and message
                    // are returned; in both cases the loading dialog is closed first.
                    if (!netBean.check()) {
                        netBean.setData(null);
                    }
                    sendMessage(netBean.toJson());

                }
            });
        } else if (TextUtils.equals(signDataPinResult.getErrCode(), "0x11000001")) {
            /** 用户取消 */
            sendResult(new ResultBean("3000", ErrorHint.USER_CANCEL));
        } else {
            // Other core errors keep the raw code and add [X] to the message.
            sendResult(new ResultBean(signDataPinResult.getErrCode(), signDataPinResult.getErrMsg()
                    + "[X]"));
        }
    }

    static void sendResult(ResultBean result) {
        sendMessage(result.toJson());
    }

    private static ListenerHandler handler;

    /**
     * Calls handleMessage directly instead of queueing the message, so the listener runs
     * synchronously on the thread that delivered the result.
     */
    static void sendMessage(String results) {
        Message msg = handler.obtainMessage();
        msg.what = 1000;
        msg.obj = results;
        handler.handleMessage(msg);
    }

    /**
     * Holds the listener weakly: if the caller's listener has been collected, the result is
     * dropped without notice.
     */
    static class ListenerHandler extends Handler{
        WeakReference<YWXListener> listenerWeakReference;
        ListenerHandler(YWXListener listener){
            listenerWeakReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1000 is the only message code this class uses; other codes are ignored.
            if (msg.what == 1000){
                YWXListener listener = listenerWeakReference.get();
                if (null != listener){
                    listener.callback(String.valueOf(msg.obj));
                }
            }
        }
    }


}
