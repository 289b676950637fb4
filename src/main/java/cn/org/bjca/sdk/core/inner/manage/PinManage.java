/*
 * Remembers the user's PIN for a chosen number of days: startPinRemember validates the request,
 * fetchSignId gets a business id from the server, signWithPin has the signet core sign it with PIN
 * entry, and savePin stores the returned PIN with its keep period. The context, listener and day
 * count are kept in static fields between these asynchronous steps, so a later call replaces them
 * for any flow still running. getPinRemember and isPinRemembered read the stored record back.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.signet.EnvInit;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.bean.PinRememberBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.listener.ISignGetId;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.callback.SignDataBackPinCallBack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * PIN码记忆
 */

public class PinManage {

    /**
     * Weak reference, so a pending flow does not keep the caller's Context reachable; signWithPin
     * reads it when the business id arrives.
     */
    private static WeakReference<Context> contextWeakReference;
    /**
     * Listener of the latest startPinRemember call; every later result of the flow is sent here.
     */
    private static YWXListener listener;
    /**
     * Keep period of the latest request, written into the saved record by savePin.
     */
    private static int days;

    /**
     * 保存pin码, 保存成功则返回成功回调
     *
     * @param signId    待签名数据
     * @param keepDay   记住pin码期限
     * @param ywxListener 结果回调
     */
    public static void startPinRemember(final Context context, String signId, int keepDay,
                                        YWXListener ywxListener) {
        // Without a local certificate it returns 1001 and stores nothing; a null listener is
        // accepted and simply gets no result.
        if (!AppUserInfo.hasCert()) {
            if (null != ywxListener) {
                ResultBean bean = new ResultBean("1001",
                        ErrorHint.CERT_NOT_EXISTS);
                ywxListener.callback(bean.toJson());
            }
            return;
        }
        // Accepts 1 to 60 days inclusive: 0 or 61 return 1008, while 1 and 60 pass.
        if (keepDay < 1 || keepDay > 60) {
            if (null != ywxListener) {
                ResultBean bean = new ResultBean("1008", ErrorHint.PIN_KEEP_DAY_ERROR);
                ywxListener.callback(bean.toJson());
            }
            return;
        }

        // Saved only after validation, so a rejected call leaves the previous flow's state
        // untouched.
        contextWeakReference = new WeakReference<Context>(context);
        listener = ywxListener;
        days = keepDay;

        //1. 异步获取SignId（bussinessId）
        //2. 验证pin码, 验证结果

        fetchSignId(signId, new ISignGetId() {
            @Override
            public void signIdGetSuccess(String signId, String plainText) {
                // plainText is not used; only the business id goes on to the PIN-backed signing.
                signWithPin(signId);
            }

            @Override
            public void signIdGetFailure(String errorCode, String hint) {
                ResultBean bean = new ResultBean(errorCode, hint);
                if (null != listener) {
                    listener.callback(bean.toJson());
                }
            }
        });
    }



    /**
     * Has the signet core sign the business id for the current mssp id with PIN entry; success
     * passes the entered PIN to savePin, and failures go to the stored listener.
     */
    static void signWithPin(String bussinessId) {
        Context context = PinManage.contextWeakReference.get();

        EnvInit.getInstance(context);

        String msspId = AppUserInfo.getMsspId();
        SignetCoreApi.useCoreFunc(new SignDataBackPinCallBack(context,
                msspId,
                bussinessId) {
            @Override
            public void onSignDataPinResult(SignDataPinResult pinResult) {
                String errCode = pinResult.getErrCode();
                if (TextUtils.equals(errCode, "0x00000000")) {
                    savePin(pinResult.getPin());
                } else {
                    ResultBean bean = new ResultBean();
                    // 0x11000001 is reported as 3000 with the core message; other codes keep the
                    // raw core code, get an [X] suffix and are logged.
                    if (TextUtils.equals(errCode, "0x11000001")) {
                        bean.setStatus("3000");
                        bean.setMessage(pinResult.getErrMsg());
                    } else {
                        bean.setStatus(errCode);
                        bean.setMessage(pinResult.getErrMsg() + "[X]");
                        Logs.e(pinResult.getErrCode() + "[errorCode:]"
                                + pinResult.getErrMsg());
                    }

                    listener.callback(bean.toJson());
                }
            }
        });
    }


    /**
     * 获取signID
     *
     * @param listener 结果回调
     */
    static void fetchSignId(String bizBo, final ISignGetId listener) {
        // Only the stored user id is sent. On success the reply data is re-serialised with Gson
        // into a DataBean so that bussinessId can be read from it.
        String userId = AppUserInfo.getUserId();
        String url = ApiUrls.getInstance().getSignIdUrl();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        NetManage.get(url, map, new INet() {
            @Override
            public void callback(NetBean netBean) {
                if (netBean.check()) {
                    Gson gson = new Gson();
                    String json = gson.toJson(netBean.getData());
                    DataBean dataBean = gson.fromJson(json, DataBean.class);
                    String signId = dataBean.getBussinessId();
                    listener.signIdGetSuccess(signId, null);
                } else {
                    listener.signIdGetFailure(netBean.getStatus(), netBean.getMessage());
                }
            }
        });
    }

    /**
     * 获取本地保存的pin码记忆信息
     */
    static PinRememberBean getPinRemember() {
        // Reads savePin first and falls back to savePinSafe; returns null when both are empty or
        // when the JSON cannot be parsed.
        PinRememberBean pinRememberBean = null;
        Gson gson = new Gson();
        String json = PrefsStore.getDecrypted("savePin");
        if (TextUtils.isEmpty(json)) {
            json = PrefsStore.getDecrypted("savePinSafe");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
        }
        try {
            pinRememberBean = gson.fromJson(json, PinRememberBean.class);
        } catch (JsonSyntaxException e) {
            Logs.e("getPinRememberBean()", e);
        }

        return pinRememberBean;
    }

    /**
     * 当前是否处于pin码记忆有效期
     *
     * @return true-有效
     */
    public static boolean isPinRemembered() {
        // True only when a record exists and its own pinValid check passes; a missing or
        // unreadable record counts as not remembered.
        PinRememberBean bean = getPinRemember();
        return bean != null && bean.pinValid();
    }

    /**
     * 存储pin码
     *
     * @param pin pin码明文, 以base64存储
     */
    private static void savePin(String pin) {
        // Builds the record from the days field and the current save time, stores the PIN Base64
        // encoded under savePinSafe, then reports status 0 to the listener.
        PinRememberBean bean = new PinRememberBean();
        bean.setKeepDay(days);
        bean.saveTime();
        bean.setPinSafe(Base64.encodeToString(pin.getBytes(), Base64.DEFAULT));
        PrefsStore.putValue("savePinSafe", (Object) bean.getGson());

        ResultBean result = new ResultBean("0", ErrorHint.SUCCESS);
        listener.callback(result.toJson());
    }


}
