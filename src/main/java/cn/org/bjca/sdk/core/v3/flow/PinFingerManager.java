/*
 * Decides how the user proves identity before a PIN is used, and turns each outcome into a Handler
 * message. A kept PIN that has not expired is sent at once; otherwise fingerprint, then face, then
 * the PIN dialog are tried in that order. Message 8101 carries a PIN; the other codes carry only a
 * result. SignResultHandler checks a received PIN with the server through postPin, then stores it
 * through PrefsStore either as the fingerprint PIN or as a kept PIN with an expiry. The static
 * resultHandler must be set by startSign or switchFingerSign before postPin's reply arrives,
 * because that reply is posted to it.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.IFingerprint;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.face.IFace;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.util.FaceUtil;
import cn.org.bjca.sdk.core.v3.util.FingerprintUtil;
import cn.org.bjca.sdk.core.v3.views.PinInputDialog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * PIN / 指纹管理器。
 */
public final class PinFingerManager {

    /**
     * Target of postPin's network reply; it is replaced on every startSign and whenever
     * switchFingerSign enables fingerprint signing.
     */
    private static SignResultHandler resultHandler;
    private static Context sdkContext;

    // ---- 验证调度 ----

    static void verify(final Context context, final Handler handler) {
        // A valid kept PIN takes priority over every biometric check and is sent with no prompt at
        // all.
        if (isPinKept()) {
            sendPinMessage(handler, getKeptPin());
            return;
        }
        // Fingerprint is offered only when a fingerprint PIN has been saved. If the device cannot
        // do fingerprint, face is tried next, and the PIN dialog is the last resort.
        if (isFingerprintEnabled()) {
            if (FingerprintUtil.isAvailable(context)) {
                FingerprintUtil.authenticate(context, new IFingerprint() {
                    @Override
                    public void success() {
                        // A successful scan releases the stored fingerprint PIN as if the user had
                        // typed it.
                        sendPinMessage(handler, getFingerprintPin());
                    }
                    @Override
                    public void cancel() {
                        Log.w("finger", "cancel");
                        sendCodeMessage(handler, 8103);
                    }
                    @Override
                    public void failure(int errMsgId, String failureMsg) {
                        Log.w("finger", "failure errMsgId= " + errMsgId + "\t reason = " + failureMsg);
                        // Codes 10 and 5 end like a cancel with 8103, code 11 falls back to face,
                        // code 90001 sends no message at all, and any other code opens the PIN
                        // dialog.
                        if (errMsgId == 10 || errMsgId == 5) {
                            sendCodeMessage(handler, 8103);
                        } else if (errMsgId == 11) {
                            verifyFace(context, handler);
                        } else if (errMsgId == 90001) {
                            // 90001 时不做处理
                        } else {
                            sdkContext = context;
                            startPinVerify(context, handler);
                        }
                    }
                    @Override
                    public void disable() {
                        Log.w("finger", "disable");
                        startPinVerify(context, handler);
                    }
                });
            } else if (FaceUtil.isFaceAvailable(context)) {
                verifyFace(context, handler);
            } else {
                startPinVerify(context, handler);
            }
        } else {
            startPinVerify(context, handler);
        }
    }

    // ---- 人脸 ----

    public static boolean verifyFace(final Context context, final Handler handler) {
        // Returns whether face verification was available. When it was not, the PIN dialog has
        // already been opened, so the user gets a prompt either way.
        boolean isSE = FaceUtil.isFaceAvailable(context);
        if (isSE) {
            FaceUtil.verify(context, new IFace() {
                @Override
                public void success() {
                    Log.i("TAG", "success");
                    // Face success reuses the fingerprint PIN, so the same stored value backs both
                    // biometric paths.
                    sendPinMessage(handler, getFingerprintPin());
                }
                @Override
                public void cancel() {
                    sendCodeMessage(handler, 8103);
                }
                @Override
                public void usePin() {
                    // usePin lets the user leave face verification for manual PIN entry.
                    startPinVerify(context, handler);
                }
            });
        } else {
            startPinVerify(context, handler);
        }
        return isSE;
    }

    // ---- PIN UI ----

    public static void clearKeptPin(Context context) {
        // Both the PIN and its expiry are removed, so isPinKept reports false afterwards.
        PrefsStore.remove("pinForWithout");
        PrefsStore.remove("pinForWithoutDays");
    }

    static void startPinVerify(Context context, Handler handler) {
        // FaceUtil.reset is called before every PIN dialog, on each path that falls back to PIN
        // entry.
        FaceUtil.reset();
        new PinInputDialog(context, handler).open();
    }

    private static void sendPinMessage(Handler handler, String pin) {
        // The message is sent as code 8101 with the PIN as its object; SignResultHandler answers
        // it by checking the PIN with the server.
        Message message = handler.obtainMessage();
        message.what = 8101;
        message.obj = pin;
        handler.sendMessage(message);
    }

    private static void sendCodeMessage(Handler handler, int signCode) {
        // Sends a bare code with no object, such as 8103 from the cancel paths.
        Message message = handler.obtainMessage();
        message.what = signCode;
        handler.sendMessage(message);
    }

    public static String encryptPin(String pin) {
        return PinEncryptor.getInstance().encrypt(pin);
    }

    // ---- 查询 ----

    private static String getFingerprintPin() {
        return PrefsStore.getDecrypted("pinForFingerprint");
    }

    private static String getKeptPin() {
        return PrefsStore.getDecrypted("pinForWithout");
    }

    public static boolean isFingerprintEnabled() {
        // Enabled means the decrypted fingerprint PIN entry is non-empty; turning the feature off
        // deletes that entry.
        return !TextUtils.isEmpty(getFingerprintPin());
    }

    public static boolean isPinKept() {
        // True only when a kept PIN exists and its expiry is still in the future. Checking an
        // expired entry deletes it as a side effect.
        String pin = getKeptPin();
        if (TextUtils.isEmpty(pin)) {
            return false;
        } else {
            if (isKeptPinValid()) {
                return true;
            } else {
                return false;
            }
        }
    }

    // ---- 签名流程 ----

    static void startSign(Context context, String reqId, int keepDay, YWXListener listener) {
        // The dialog posts to its own handler, while postPin's reply goes to resultHandler. Both
        // are built from the same listener, reqId and keepDay, so results reach the same listener.
        resultHandler = new SignResultHandler(listener, reqId, keepDay);

        final SignResultHandler handler = new SignResultHandler(listener, reqId, keepDay);
        new PinInputDialog(context, handler).open();
    }

    static void switchFingerSign(final Context context, FingerSignState state, YWXListener listener) {
        // Comparing the requested state with the current one makes a repeated request return 1011
        // or 1012 without changing anything.
        FingerSignState finger = getFingerSignState();
        if (finger == state) {
            // 指纹签名已开启或已关闭
            if (state == FingerSignState.on) {
                listener.callback(new ResultBean("1011", "指纹签名已经开启，请勿重复操作").toJson());
            } else {
                listener.callback(new ResultBean("1012", "指纹签名已经关闭，请勿重复操作").toJson());
            }
        } else {
            if (state == FingerSignState.off) {
                // Turning off only deletes the fingerprint PIN; it needs no PIN prompt and no
                // server call.
                PrefsStore.remove("pinForFingerprint");
                listener.callback(new ResultBean("0", ErrorHint.SUCCESS).toJson());
            } else {
                // 指纹签名开启
                resultHandler = new SignResultHandler(listener);
                // Turning on needs a PIN. This handler keeps keepDays at -1, so the entered PIN is
                // verified and then saved as the fingerprint PIN through 8106.
                new PinInputDialog(context, resultHandler).open();
            }
        }
    }

    static FingerSignState getFingerSignState() {
        if (isFingerprintEnabled()) {
            return FingerSignState.on;
        } else {
            return FingerSignState.off;
        }
    }

    private static void postPin(String reqId, final String pin, final int code) {
        String url = ApiUrls.getInstance().getCheckPinUrl();
        Map<String, String> map = new HashMap<>();
        // Only the encrypted form of the PIN is put in the request body; the plain PIN stays in
        // the closure for the reply.
        map.put("pin", encryptPin(pin));

        NetManage.post(url, map, new INet() {
            @Override
            public void callback(NetBean bean) {
                // resultHandler is read only when the reply arrives, so the handler set most
                // recently is the one that receives it.
                Message message = resultHandler.obtainMessage();
                if (bean.check()) {
                    // On success the plain PIN is sent back under the caller's code, 8106 or 8107,
                    // so the handler can store it; on failure 8108 carries the NetBean itself.
                    message.what = code;
                    message.obj = pin;
                } else {
                    message.what = 8108;
                    message.obj = bean;
                }
                resultHandler.sendMessage(message);
            }
        });
    }

    private static void savePinForFingerprint(String pin) {
        // The wrapped PIN is a String, so putValue stores it encrypted.
        PrefsStore.putValue("pinForFingerprint", wrapPin(pin));
    }

    private static void keepPin(String pin, int keepDay) {
        String pinStr = wrapPin(pin);
        Date now = new Date();
        long nowTime = now.getTime();
        // The 24L keeps the arithmetic in long. For example, keepDay 7 gives 7*24*60*60*1000 =
        // 604800000 ms added to the current time.
        long keep = keepDay * 24L * 60 * 60 * 1000;
        long keepTime = nowTime + keep;
        Log.i("keepPin", "keepDay=" + keepDay + "\tkeep=" + keep + "\tkeepTime=" + keepTime);
        // The PIN is stored encrypted as a String, while the expiry goes in as a plain Long, the
        // absolute time in milliseconds.
        PrefsStore.putValue("pinForWithout", pinStr);
        PrefsStore.putValue("pinForWithoutDays", keepTime);
    }

    private static boolean isKeptPinValid() {
        try {
            // A missing expiry reads as -1, which lies in the past, so the kept PIN is then
            // treated as expired and removed.
            long keepTime = PrefsStore.getLong("pinForWithoutDays");
            Date curTime = new Date();
            long intervalMilli = keepTime - curTime.getTime();
            Log.i("keepPin", "pinValid \tcurTime=" + curTime + "\tkeepTime=" + keepTime + "\tintervalMilli=" + intervalMilli);
            // The remaining time must be strictly positive; an expiry equal to now already counts
            // as expired.
            if (intervalMilli > 0) {
                return true;
            } else {
                PrefsStore.remove("pinForWithoutDays");
                PrefsStore.remove("pinForWithout");
                return false;
            }
        } catch (Exception e) {
            // Any read failure counts as not kept, and in that case nothing is deleted.
            Logs.e("pinValid", e);
            return false;
        }
    }

    public static String wrapPin(String pin) {
        // Returns the PIN unchanged; every stored PIN passes through here before it is written.
        return pin;
    }

    // ---- 内部 Handler ----

    static class SignResultHandler extends Handler {

        private String flowId;
        /**
         * -1 marks the fingerprint-enable flow. A value of 0 or more marks a sign flow that may
         * keep the PIN.
         */
        private int keepDays = -1;
        WeakReference<YWXListener> listenerRef;
        YWXListener listener;

        public SignResultHandler(YWXListener listener) {
            this.listenerRef = new WeakReference<>(listener);
            this.listener = listener;
        }

        public SignResultHandler(YWXListener listener, String reqId, int keepDays) {
            this.listenerRef = new WeakReference<>(listener);
            this.listener = listener;
            this.flowId = reqId;
            this.keepDays = keepDays;
        }

        void callbackResult(String code, String msg) {
            if (listener == null) return;
            // Wraps the code and message in a ResultBean and hands its JSON to the listener;
            // nothing is sent when there is no listener.
            ResultBean resultBean = new ResultBean(code, msg);
            String result = resultBean.toJson();
            listener.callback(result);
        }

        void callbackNet(NetBean netBean) {
            // The NetBean's data is set to null before it is serialised for the listener.
            netBean.setData(null);
            listener.callback(netBean.toJson());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8101:
                    String pin = String.valueOf(msg.obj);
                    // A keepDays below 0 routes the verified PIN to fingerprint storage (8106);
                    // any other value routes it to the keep path (8107).
                    int signCode = keepDays < 0 ? 8106 : 8107;
                    postPin(flowId, pin, signCode);
                    break;
                case 8102:
                    callbackResult("3000", "用户取消");
                    break;
                case 8107:
                    // Only a positive number of days stores the PIN; keepDays 0 still reports
                    // success but keeps nothing.
                    if (keepDays > 0) {
                        keepPin(String.valueOf(msg.obj), keepDays);
                    }
                    callbackResult("0", "操作成功");
                    break;
                case 8106:
                    savePinForFingerprint(String.valueOf(msg.obj));
                    callbackResult("0", "操作成功");
                    break;
                case 8108:
                    NetBean netBean = (NetBean) msg.obj;
                    // The server's own status and message are passed through to the listener
                    // unchanged.
                    callbackResult(netBean.getStatus(), netBean.getMessage());
                    break;
                case 8109:
                    callbackNet((NetBean) msg.obj);
                    break;
            }
        }
    }
}
