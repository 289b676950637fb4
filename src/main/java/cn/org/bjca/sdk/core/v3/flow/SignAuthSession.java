/*
 * Runs one authorization request. start checks for a certificate in the haveCert store, then
 * PinFingerManager.verify collects a pin and reports back to a SessionHandler. Message 8101 leads
 * to requestSign, which encrypts the pin and posts it with firmId, timeOut and grantedUserId; the
 * reply returns to the handler as 8301. Cancellation codes 8102 and 8103 and the server reply all
 * end in finish, which calls the listener and detaches the handler so later messages are ignored.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 签名验证流程管理
 */
public final class SignAuthSession {

    private SessionHandler handler;
    /**
     * Held weakly so the session does not keep the activity alive; requestSign reads it only to
     * anchor the loading dialog.
     */
    private WeakReference<Activity> activityRef;
    private YWXListener listener;
    private String firmId;
    private int timeOut;
    private String grantedUserId;

    public SignAuthSession() {
    }

    /**
     * 开始授权
     */
    public void start(Activity context, String appId, String firmId,
                      String grantedUserId, int timeOut, YWXListener listener) {
        // Without a local certificate, or with one that only the legacy store holds (no v3
        // certificate flag), nothing starts and the listener gets 1014.
        if (!CertFacade.certExists(context)) {
            NetBean r = new NetBean("1014", ErrorHint.CERT_NOT_EXISTS);
            listener.callback(r.toJson());
            return;
        }

        if (!CertFacade.hasCert()) {
            NetBean r = new NetBean("1014", ErrorHint.CERT_NOT_SERVER);
            listener.callback(r.toJson());
            return;
        }

        // The fields must be set before verify, since the handler can call requestSign with them
        // as soon as a pin arrives.
        handler = new SessionHandler(this);
        activityRef = new WeakReference<>(context);
        this.listener = listener;
        this.firmId = firmId;
        this.timeOut=timeOut;
        this.grantedUserId=grantedUserId;
        PinFingerManager.verify(context, handler);
    }

    private void requestSign(String pin) {
        Map paramsMap = new HashMap<>();
        // The raw pin is replaced by its encrypted form before it goes into the map.
        pin = PinFingerManager.encryptPin(pin);
        paramsMap.put("pin",pin);
        paramsMap.put("firmId",firmId);
        paramsMap.put("timeOut",timeOut);
        paramsMap.put("grantedUserId",grantedUserId);

        String url = ApiUrls.getInstance().getSignAuthUrl();
        DialogUtils.showLoading(activityRef.get());
        NetManage.post(url, paramsMap, new INet() {
            @Override
            public void callback(NetBean obj) {
                DialogUtils.closeLoading();
                // Posting the reply through the handler makes handleResult run on the looper
                // thread the handler was created on, not on the network callback's thread.
                Message message = handler.obtainMessage();
                message.what = 8301;
                message.obj = obj;
                handler.sendMessage(message);
            }
        });
    }

    private void handleResult(NetBean bean) {
        String obj = bean.toJson();
        finish(obj);
    }

    private void finish(String obj) {
        listener.callback(obj);
        handler.removeCallbacksAndMessages(null);
        // After detach, handleMessage returns early for any message still delivered.
        handler.detach();
    }

    static class SessionHandler extends Handler {

        private SignAuthSession owner;

        SessionHandler(SignAuthSession owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == owner) {
                return;
            }
            switch (msg.what) {
                // 8101 carries the entered pin
                case 8101:
                    // A null pin is ignored and the session keeps waiting without calling the
                    // listener.
                    if(null != msg.obj) {
                        String pin = String.valueOf(msg.obj);
                        owner.requestSign(pin);
                    }
                    break;
                case 8102:
                case 8103:

                    // Both codes reach the listener as status 3000 with USER_CANCEL.
                    NetBean b = new NetBean("3000", ErrorHint.USER_CANCEL);
                    owner.handleResult(b);
                    break;
                // 8301 carries the server response
                case 8301:
                    owner.handleResult((NetBean) msg.obj);

                    break;

            }
        }

        public void detach() {
            owner = null;
        }
    }

}
