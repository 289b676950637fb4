/*
 * Runs the certificate activation flows (first download, recovery, update and PIN reset) through
 * one asynchronous chain: requestCert asks the server for activation data, handleCertData stores
 * the user and app ids, registerCoordinate registers with the signet core using the returned auth
 * code, and prepareAndBind reads the RSA and SM2 signing certificates and posts them to the bind
 * endpoint. The mode lives in certType and the ids in instance fields that later callbacks read,
 * so a second flow started on the same instance overwrites state the first still needs. Query
 * failures go straight to the caller's YWXListener, while registration and bind results go through
 * a CertActiveDispatcher. The class also opens the certificate detail screen and clears the local
 * certificate.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.signet.EnvInit;
import cn.org.bjca.sdk.core.signet.SignetSessionManager;
import cn.org.bjca.sdk.core.bean.CertResultBean;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.activity.CertActivity;
import cn.org.bjca.sdk.core.inner.bean.CertActiveBean;
import cn.org.bjca.sdk.core.inner.bean.CertBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.callback.CertActiveDispatcher;
import cn.org.bjca.sdk.core.inner.listener.ICertActive;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.CommUtils;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.sdk.core.v3.flow.StampCache;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.component.core.enums.RegisterType;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书管理
 *
 */
 public final class CertManage {

    /**
     * Server user id saved by saveUserInfo before registration; it is read again in the
     * registration callback and in the success result.
     */
    private String userId = "";
    private Context context;
    /**
     * App id from the activation data; getRsaCert and getSm2Cert set it on EnvInit before reading
     * certificates, so it must be saved before prepareAndBind runs.
     */
    private String appId = "";
    /**
     * Error code the signet core returns for a successful registration.
     */
    private final String successCode = "0x00000000";
    /**
     * Set by bindCert2 from the registration result and reported in the success bean.
     */
    private String msspId = "";
    /**
     * Receives registration and bind outcomes; it is replaced on every requestCert call, so it
     * always wraps the most recent listener.
     */
    private ICertActive activeListener;
    /**
     * Current flow mode; its ordinal is sent as operateType, and it also decides whether
     * enablePinSave resets the signet session.
     */
    private certTypeEnum certType;
    private String clientId;
    private String phoneNum = "";

    /**
     * Declaration order matters: bindCert2 sends ordinal() as operateType, so reordering or
     * inserting constants changes the value the server receives.
     */
    private enum certTypeEnum {
        /**
         * 下载证书类型：0-首次下载  1-找回证书  2-更新证书  3-重置Pin码
         */
        down,
        back,
        update,
        reset
    }

    /**
     * Entry point for a first download: fixes the mode to down, initialises the local stores for
     * this client and then starts the shared request chain; the server reply may still turn it
     * into a recovery.
     */
    public void certDown(Context context, String clientId, String phoneNum, YWXListener YWXListener) {
        this.context = context;
        activeListener = new CertActiveDispatcher(this.context, YWXListener);
        this.phoneNum = phoneNum;
        this.clientId = clientId;
        certType = certTypeEnum.down;
        // Local stores and URLs are initialised before requestCert, which reads DoctorUrl now and
        // PrefsStore and StampCache later in the chain.
        initLocalState(context, clientId);
        requestCert(context, clientId, phoneNum, YWXListener);
    }

    /**
     * Initialises the persistent stores, URL tables, local configuration for the client id,
     * logging and the stamp cache; within this class only certDown calls it.
     */
    private void initLocalState(Context context, String clientId) {
        PrefsStore.init(context);
        AppUserInfo.init(context);
        ApiUrls.getInstance().init(context);
        //获取本地配置文件
        GlobalValue.getInstance().initLocalData(context, clientId);
        LogModel.getInstance().init(context);
        StampCache.getInstance().init(context);
    }

    /**
     * 下载证书
     *
     * @param context    上下文
     * @param clientId   客户标识
     * @param phoneNum   手机号
     * @param YWXListener 结果回调
     */
    void requestCert(final Context context, final String clientId, String phoneNum,
                     final YWXListener YWXListener) {
        this.context = context;
        activeListener = new CertActiveDispatcher(this.context, YWXListener);
        this.clientId = clientId;
        DialogUtils.showLoading(context);
        // Runs after the activation query; the loading dialog opened above is closed first in both
        // branches.
        queryAuthInfo(context, clientId, phoneNum, new INet() {
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                if (netBean.check()) {
                    DataBean dataBean = netBean.getDataBean();
                    // Only a down request is reclassified: if the server reports the user already
                    // has a certificate, the flow becomes back, so operateType is sent as 1
                    // instead of 0. The update and reset modes are kept as they are.
                    if (certType == certTypeEnum.down) {
                        if (dataBean.isHasCert()) {
                            certType = certTypeEnum.back;
                        }
                    }
                    handleCertData(context, dataBean, YWXListener);
                } else {
                    // On query failure the server reply is passed to the caller unchanged as JSON,
                    // without going through activeListener.
                    YWXListener.callback(netBean.toJson());
                }
            }
        });
    }

    /**
     * 更新证书
     *
     * @param context    上下文
     * @param clientId   客户标识
     * @param YWXListener YWXSDK接口返回
     */
    public void certUpdate(final Context context, final String clientId, final YWXListener YWXListener) {
        // The mode is set before the certificate check, so it stays update even when the call
        // returns 1001 early.
        certType = certTypeEnum.update;
        if (!AppUserInfo.hasCert()) {
            YWXListener.callback(new CertResultBean("1001",
                    ErrorHint.CERT_NOT_EXISTS).toJson());
            return;
        }
        DialogUtils.showLoading(context);
        AppUserInfo.queryUserInfo(context, clientId, new INet() {//检查证书更新时间
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                if (netBean.check()) {
                    DataBean dataBean = netBean.getDataBean();
                    String phone = dataBean.getPhoneNum();
                    // An update goes ahead only inside the renewal window computed by
                    // isUpdateAllowed; otherwise the caller gets 1007 and no activation request is
                    // made.
                    if (isUpdateAllowed(dataBean)) {
                        // The phone number comes from the server reply, not from a caller
                        // argument, and feeds the activation query.
                        requestCert(context, clientId, phone, YWXListener);
                    } else {
                        CertResultBean certResultBean = new CertResultBean("1007",
                                ErrorHint.CERT_UPDATE_TIME_NOT_ALLOW);
                        YWXListener.callback(certResultBean.toJson());
                    }
                } else {
                    // The server status is translated through ErrorCode.getErrorCode before it is
                    // returned with the server message.
                    CertResultBean certResultBean = new CertResultBean(ErrorCode.getErrorCode(netBean.getStatus()),
                            netBean.getMessage());
                    YWXListener.callback(certResultBean.toJson());
                }
            }
        });
    }

    /**
     * 重置证书的PIN码
     */
    public void certResetPin(final Context context, final String clientId, final YWXListener YWXListener) {
        if (!AppUserInfo.hasCert()) {
            YWXListener.callback(new CertResultBean("1001",
                    ErrorHint.CERT_NOT_EXISTS).toJson());
            return;
        }
        // Unlike certUpdate, the mode is set only after the certificate check passes; the reset
        // then reuses the full activation chain with the server's phone number.
        certType = certTypeEnum.reset;
        DialogUtils.showLoading(context);
        AppUserInfo.queryUserInfo(context, clientId, new INet() {
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                if (netBean.check()) {
                    String phone = netBean.getDataBean().getPhoneNum();
                    requestCert(context, clientId, phone, YWXListener);
                } else {
                    CertResultBean certResultBean = new CertResultBean(ErrorCode.getErrorCode(netBean.getStatus()),
                            netBean.getMessage());
                    YWXListener.callback(certResultBean.toJson());
                }
            }
        });
    }

    /**
     * 展示证书页面
     *
     * @param activity    当前会话 Activity
     * @param clientId    客户标识
     * @param ywxListener YWXSDK 接口返回
     */
    public void showCertActivity(final Activity activity, String clientId,
                                 final YWXListener ywxListener) {
        // Requires a local certificate; without one it returns 1001 and makes no network call.
        if (!AppUserInfo.hasCert()) {
            ywxListener.callback(new ResultBean("1001", ErrorHint.CERT_NOT_EXISTS).toJson());
            return;
        }
        DialogUtils.showLoading(activity);
        AppUserInfo.queryCertDetail(activity, clientId, new INet() {
            @Override
            public void callback(final NetBean netBean) {
                DialogUtils.closeLoading();
                ResultBean resultBean = new ResultBean(netBean.getStatus(),
                        netBean.getMessage());
                // On success the detail screen opens with a CertBean built from the reply and the
                // status is rewritten to 0; on failure the server status and message are returned
                // as they came.
                if (netBean.check()) {
                    Intent intent = new Intent(activity, CertActivity.class);
                    intent.putExtra("certBean", new CertBean(netBean.getDataBean()));
                    activity.startActivity(intent);
                    resultBean.setStatus("0");
                    resultBean.setMessage("获取证书详情成功，正在跳转证书页面");
                }
                ywxListener.callback(resultBean.toJson());
            }
        });
    }

    /**
     * Registers with the signet core in coordinate mode using the server auth code. Success
     * continues to prepareAndBind with the stored userId and the mssp id the core returns, while
     * any failure ends the flow through activeListener.failure.
     */
    private void registerCoordinate(final Context context, final String appId, final String code) {
        // The app id is set on EnvInit before useCoreFunc runs.
        EnvInit.getInstance(context).setAppId(appId);
        SignetCoreApi.useCoreFunc(new RegisterCallBack(context, code, RegisterType.COORDINATE) {
            @Override
            public void onRegisterResult(RegisterResult registerResult) {
                if (TextUtils.equals(registerResult.getErrCode(), successCode)) {
                    prepareAndBind(userId, registerResult.getMsspID());
                } else {
                    NetBean netBean = new NetBean();
                    netBean.setStatus(ErrorCode.getErrorCode(registerResult.getErrCode()));
                    netBean.setMessage(registerResult.getErrMsg() + "[X]");
                    // 0x11000001, which the sign flow treats as a user cancel, is reported as 3000
                    // and not logged; other codes keep their mapped status and are logged.
                    if (TextUtils.equals(registerResult.getErrCode(), "0x11000001")) {
                        netBean.setStatus("3000");
                    } else {
                        Logs.e(registerResult.getErrMsg() + "[errorCode:]"
                                + registerResult.getErrCode());
                    }
                    // The status passes through ErrorCode.getErrorCode a second time, and the
                    // message keeps the [X] suffix added above.
                    CertActiveBean certActiveBean = new CertActiveBean(ErrorCode.getErrorCode(netBean.getStatus()),
                            netBean.getMessage());
                    activeListener.failure(certActiveBean);
                }
            }
        });
    }

    /**
     * 请求网络拿激活信息
     */
    private void queryAuthInfo(final Context context, final String clientId, final String phoneNum,
                               final INet nnf) {
        // GET request with clientId and phoneNum; the reply's DataBean supplies userId, msspAppId,
        // authCode and hasCert to the rest of the chain.
        String url = DoctorUrl.getInstance(context).getActiveCode();
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("phoneNum", phoneNum);
        NetManage.get(url, map, nnf);
    }

    /**
     * The order is required: userId and appId are stored before registration so that the
     * asynchronous callback and the certificate reads can use them.
     */
    private void handleCertData(final Context context, final DataBean certBean,
                                final YWXListener YWXListener) {
        saveUserInfo(certBean.getUserId(), certBean.getMsspAppId());
        registerCoordinate(context, certBean.getMsspAppId(), certBean.getAuthCode());
    }

    /**
     * 准备数据绑定RSA SM2
     */
    private void prepareAndBind(String userID, String msspId) {
        // Clears any remembered PIN first, then reads both signing certificates for the new mssp
        // id and binds them in one request.
        enablePinSave();
        bindCert2(userID, msspId, getRsaCert(msspId),
                getSm2Cert(msspId));
    }

    /**
     * Removes the savePin, savePinSafe and fingerSignOn entries so that getPinRemember finds no
     * earlier record, and sets the flags that ask for PIN saving again.
     */
    private void enablePinSave() {
        PrefsStore.remove("savePin");
        PrefsStore.remove("savePinSafe");
        PrefsStore.remove("fingerSignOn");
        GlobalValue.getInstance().setNeedSavePin(true);
        GlobalValue.getInstance().setTipSavePin(true);
        // Only down and back reset the signet session; update and reset keep it.
        if (certType == certTypeEnum.back || certType == certTypeEnum.down) {
            SignetSessionManager.getInstance(context).reset(context);
        }
    }

    /**
     * Posts the bind request; the loading dialog shown here is closed by CertActiveCallback, which
     * reports the final result.
     */
    private void bindCert2(String userID, String msspId, String rsa, String sm2) {
        this.msspId = msspId;
        String url = DoctorUrl.getInstance(context).bindCert();
        // Ordinal of the mode: down 0, back 1, update 2, reset 3. For example, a certDown call for
        // a user who already has a certificate sends 1.
        int opreType = certType.ordinal();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userID);
        map.put("deviceId", DeviceUtil.getDeviceId(context));
        map.put("operateType", opreType);
        map.put("cert", rsa);
        map.put("sm2Cert", sm2);
        // Fixed device type value sent with every bind.
        map.put("deviceType", "01");
        DialogUtils.showLoading(context);
        NetManage.post(url, map, new CertActiveCallback(activeListener));
    }

    /**
     * Both certificate readers set the EnvInit app id from the field saved by saveUserInfo, then
     * ask for the certificate of the given type for msspId.
     */
    private String getRsaCert(String msspId) {
        EnvInit.getInstance(context).setAppId(appId);
        return EnvInit.getCert(context, msspId, CertType.RSA_SIGN_CERT);
    }

    private String getSm2Cert(String msspId) {
        EnvInit.getInstance(context).setAppId(appId);
        return EnvInit.getCert(context, msspId, CertType.SM2_SIGN_CERT);
    }

    private void saveUserInfo(String userId, String appId) {
        this.userId = userId;
        this.appId = appId;
    }

    /**
     * Inner, non-static class: the success bean reads msspId, phoneNum, appId and userId from the
     * enclosing instance when the reply arrives, not when the callback was created.
     */
    public class CertActiveCallback implements INet {
        private ICertActive listener;

        public CertActiveCallback(ICertActive listener) {
            this.listener = listener;
        }

        @Override
        public void callback(NetBean netBean) {
            DialogUtils.closeLoading();
            if (netBean.check()) {
                // The stamp picture from the bind reply is cached before the listener is told of
                // success.
                StampCache.getInstance().saveStampPic(netBean.getDataBean().getStampPic());
                CertActiveBean certActiveBean = new CertActiveBean("0", ErrorHint.SUCCESS,
                        msspId, phoneNum, appId, userId, netBean.getDataBean().getStampPic());
                listener.success(certActiveBean);

            } else {
                // The failure status is mapped through ErrorCode.getErrorCode and the server
                // message is kept.
                CertActiveBean certActiveBean = new CertActiveBean(ErrorCode.getErrorCode(netBean.getStatus()),
                        netBean.getMessage());
                listener.failure(certActiveBean);
            }
        }
    }

    /**
     * Allows renewal when the day count from nowDate to endDate, as computed by
     * CommUtils.getIntervalDay, is below certUpdateTipDay. With 20 days and a tip day of 30 it
     * returns true; with 45 days it returns false and the caller gets 1007.
     */
    private boolean isUpdateAllowed(DataBean dataBean) {
        String nowDate = dataBean.getNowDate();
        String endDate = dataBean.getEndDate();
        int certUpdateTipDay = dataBean.getCertUpdateTipDay();
        int betweenDay = CommUtils.getIntervalDay(nowDate, endDate);
        return betweenDay < certUpdateTipDay;
    }

    /**
     * Returns the serial of the certificate that was present, or an empty string when there is
     * none.
     */
    public static String clearCert(Context context) {
        if (AppUserInfo.hasCert()) {
            String certSn = AppUserInfo.getCertSn();
            // A failure while clearing is logged and swallowed and the serial is still returned,
            // so a non-empty result does not prove the local certificate was removed.
            try {
                AppUserInfo.clearLocalCert();
            } catch (Exception e) {
                Logs.e("clearCert()", e);
            }
            return certSn;
        } else {
            return "";
        }
    }
}
