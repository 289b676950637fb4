/*
 * Public entry point implementing SdkInterface. Each operation checks its arguments, prepares
 * shared state through init from SdkBase, then hands off to CertFacade, CertDownloader,
 * StampCache, QrScanDispatcher, SignAutoManage or InnerSdk. Settings such as action bar,
 * environment, cert environment type and language go straight into global singletons, so they
 * affect every later call. Results reach callers either as return values or as JSON strings passed
 * to a YWXListener. When checkParamIsEmpty reports a missing argument, a method returns at once
 * with the null, false, "" or nothing that method shows.
 */
package cn.org.bjca.sdk.core.v3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.bean.UserBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.manage.SignAutoManage;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.model.NetModel;
import cn.org.bjca.sdk.core.inner.values.CertEnvType;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.kit.InnerSdk;
import cn.org.bjca.sdk.core.kit.SdkInterface;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.support.SignetSessionManager;
import cn.org.bjca.sdk.core.utils.ValidatorUtil;
import cn.org.bjca.sdk.core.v3.flow.CertDownloader;
import cn.org.bjca.sdk.core.v3.flow.CertFacade;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.sdk.core.v3.flow.QrScanDispatcher;
import cn.org.bjca.sdk.core.v3.flow.StampCache;
import cn.org.bjca.sdk.core.v3.inner.SdkBase;
import cn.org.bjca.sdk.core.v3.util.LanguageUtil;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.sdk.core.values.EnvCheck;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.HashMap;
import java.util.List;

public class SDKYWXManager extends SdkBase implements SdkInterface {

    @Override
    public void changeActionBar(ActionbarBean actionbarBean) {

        // Stores the bean in the GlobalValue singleton, so it affects only what reads it from
        // there later.
        GlobalValue.getInstance().setActionBarBean(actionbarBean);
    }

    /**
     * 设置当前环境类型
     */
    @Override
    public String setServerUrl(EnvType ISCEvnType) {
        // A null environment type returns null and leaves both singletons untouched.
        if (checkParamIsEmpty(null, ISCEvnType)) {
            return null;
        }
        // GlobalValue and ApiUrls each keep their own copy of the environment, so both are set
        // before the matching base URL is returned.
        GlobalValue.getInstance().setEnvType(ISCEvnType);
        ApiUrls.getInstance().setEnvType(ISCEvnType);
        return EnvCheck.getUrlByEnvType(ISCEvnType);
    }

    @Override
    public EnvType getServerEnvType() {
        return GlobalValue.getInstance().getEnvType();
    }

    @Override
    public boolean existsStamp(Context context) {
        // A null context makes getStampPic return null, and a missing certificate makes it return
        // "", so either case yields false here.
        boolean existsStamp = !TextUtils.isEmpty(getStampPic(context));
        return existsStamp;
    }

    @Override
    public String getStampPic(Context context) {
        if (checkParamIsEmpty(null, context)) {
            return null;
        }
        init(context);
        // Without a certificate the cache is not refreshed and "" comes back, which callers can
        // tell apart from the null returned for a null context.
        if (!existsCert(context)) {
            return "";
        }
        // The cache is refreshed first, so the read returns what refresh loaded for this context.
        StampCache.getInstance().refresh(context);
        return StampCache.getInstance().getStampPic();
    }

    @Override
    public boolean isPinExempt(Context context) {
        if (checkParamIsEmpty(null, context)) {
            return false;
        }
        init(context);
        // Which store answers depends on the haveCert flag checked inside CertFacade.isPinSet.
        boolean pinSet = CertFacade.isPinSet();
        return pinSet;
    }

    @Override
    public String getOpenId(Context context) {
        if (checkParamIsEmpty(null, context)) {
            return null;
        }
        init(context);
        return AppUserInfo.getOpenId();
    }

    @Override
    public void certDown(Activity context, String appId, String account, final YWXListener callback) {
        if(checkParamIsEmpty(callback, context, appId, account)){
            return;
        }
        // The account must pass the phone check; otherwise the callback gets status 1009 with
        // PHONE_ERROR and no download starts.
        if(!ValidatorUtil.isPhone(account)){
            callback.callback(new ResultBean("1009",ErrorHint.PHONE_ERROR).toJson());
            return;
        }
        init(context, appId);
        // The constructor registers a handler with CallbackHelper before startDownload opens
        // CertDownActivity with the phone and app id as extras.
        CertDownloader certDownloader = new CertDownloader(context,callback);
        certDownloader.startDownload(appId,account);
    }

    /**
     * 二维码解析与分发
     *
     * @param qrContent 二维码信息
     */
    @Override
    public void qrDispose(Activity activity, String appId, String qrContent, final YWXListener listener) {
        if(checkParamIsEmpty(listener, activity, appId, qrContent)){
            return;
        }
        init(activity, appId);
        // When enableSignP1 returns false no decoding happens; enableSignP1 receives the listener,
        // so any report is left to it.
        if (!enableSignP1(activity, listener)) {
            return;
        }
        QrScanDispatcher.decodeAndDispatch(activity,appId,qrContent,listener);
    }

    @Override
    public void showCertActivity(Activity context, String clientId, YWXListener callback) {
        init(context, clientId);
        // Depending on the haveCert flag, CertFacade either queries certificate detail through
        // CertDownloader or opens the certificate screen through CertManage.
        CertFacade.showCertActivity(context, clientId, callback);
    }

    @Override
    public void certUpdate(Activity context, String appId, YWXListener callback) {
        if(checkParamIsEmpty(callback, context, appId)){
            return;
        }
        init(context, appId);
        // CertFacade answers 1001 when no certificate exists; otherwise a CertDownloader queries
        // certificate info and decides from its expiry data whether to open the download page.
        CertFacade.certUpdate(context, appId, callback);
    }

    @Override
    public void certResetPin(Activity context, String appId, YWXListener callback) {
        if(checkParamIsEmpty(callback, context, appId)){
            return;
        }
        init(context, appId);
        // Same existence check as certUpdate, then the certificate info query reopens the download
        // page with the phone number the server returns.
        CertFacade.certResetPin(context, appId, callback);
    }

    @Override
    public void drawStamp(Activity context, String appId, YWXListener callback) {
        // appId is passed for both of InnerSdk's id arguments.
        InnerSdk.get().drawStamp(context, appId, appId, callback);
    }

    @Override
    public boolean existsCert(Context context) {
        if (checkParamIsEmpty(null, context)) {
            return false;
        }
        init(context);
        boolean existsCert = CertFacade.certExists(context);
        return existsCert;
    }


    @Override
    public String clearCert(Context context) {
        if (checkParamIsEmpty(null, context)) {
            return "";
        }
        init(context);
        // CertFacade clears the stamp cache first, then removes the certificate from whichever
        // store holds it and returns the user id that store gives back.
        String userId = CertFacade.clearCert(context);
        return userId;
    }

    @Override
    public boolean clearPin(Context context) {
        if (checkParamIsEmpty(null, context)) {
            return false;
        }
        init(context);
        // An empty open id counts as having no pin to clear, so false is returned without touching
        // stored pin entries.
        if(TextUtils.isEmpty(AppUserInfo.getOpenId())){
            return false;
        }
        // CertFacade.clearPin also removes the savePin and savePinSafe preferences.
        CertFacade.clearPin(context);
        return true;
    }

    @Override
    public void initCertEnvType(CertEnvType certEnvType) {
        GlobalValue.getInstance().initCertEnvType(certEnvType);
    }

    @Override
    public void signForSignAuto(Activity context, String appId, String firmId, YWXListener listener) {
        // As with drawStamp, appId fills both id arguments.
        InnerSdk.get().signForSignAuto(context,appId,appId,firmId,listener);
    }

    /**
     * 获取自动托管签名参数
     */
    @Override
    public void signAutoInfo(Activity activity, final String appId, final YWXListener listener) {
        if(checkParamIsEmpty(listener, activity, appId)){
            return;
        }
        init(activity, appId);
        if (!enableSignP1(activity, listener)) {
            return;
        }
        // Runs only after the same enableSignP1 gate used by qrDispose.
        SignAutoManage.getSignAutoInfo(activity,appId,listener);
    }

    @Override
    public void stopSignAuto(Activity context, String appId, String firmId, YWXListener listener) {
        InnerSdk.get().stopSignAuto(context,appId,appId,firmId,listener);
    }

    @Override
    public void setLanguage(String language) {
        LanguageUtil.setLanguage(language);
    }

    @Override
    public void getUserInfo(Context activity, final String appId, final YWXListener listener) {
        if (checkParamIsEmpty(listener, activity, appId)) {
            return;
        }
        init(activity, appId);
        NetModel inetClient = SignetSessionManager.getNetModel(activity);
        boolean haveCert = CertFacade.certExists(activity);
        // The request is sent only when a certificate exists; otherwise a 1001 CERT_NOT_EXISTS
        // response is built locally and goes through the same UserBean conversion, so callers
        // parse one format in both cases.
        if (haveCert) {
            String url = DoctorUrl.getInstance(activity).getUserInfo();
            // The user id is read in decrypted form from PrefsStore and sent with the open id, and
            // appId goes under the key clientId.
            String userId = PrefsStore.getDecrypted("userId");
            HashMap paramsMap = new HashMap<>();
            paramsMap.put("userId", userId);
            paramsMap.put("openId", AppUserInfo.getOpenId());
            paramsMap.put("clientId", appId);
            inetClient.post(url, paramsMap, new INet() {
                @Override
                public void callback(NetBean obj) {
                    callbackUserBean(obj, listener);
                }
            });
        } else {
            NetBean netBean = new NetBean();
            netBean.setStatus("1001");
            netBean.setMessage(ErrorHint.CERT_NOT_EXISTS);
            callbackUserBean(netBean, listener);
        }
    }

    /**
     * Converts a network result into UserBean JSON; with a null listener the result is dropped.
     */
    private void callbackUserBean(NetBean obj, YWXListener listener) {
        UserBean userBean = new UserBean();
        userBean.setValues(obj);
        String userJson = userBean.toJson();
        if (listener != null) {
            listener.callback(userJson);
        }
    }

    /**
     * 使用证书 签名
     */
    @Override
    public void sign(Activity activity, String appId, List<String> idArray, YWXListener listener) {
        InnerSdk.get().signWithFirmId(activity, appId, appId, idArray, listener);
    }

    /**
     * 后台保存 pin 值
     *
     * @param keepDay  保存天数 1-60天
     */
    @Override
    public void keepPin(final Activity activity, final String appId, final int keepDay, final YWXListener listener) {
        // The 1 to 60 range of keepDay is checked in CertFacade, and only on its haveCert path,
        // where values outside it give status 1008.
        if (checkParamIsEmpty(listener, activity, appId, keepDay)) {
            return;
        }
        init(activity, appId);
        CertFacade.keepPin(activity, appId, keepDay, listener);
    }

    @Override
    public void alterFingerSignState(Context context, FingerSignState fingerSignState, final YWXListener listener) {
        if (checkParamIsEmpty(listener, context, fingerSignState)) {
            return;
        }
        init(context);
        CertFacade.alterFingerSignState(context, fingerSignState, listener);
    }

    @Override
    public FingerSignState getFingerSignState(Context context) {
        init(context);
        FingerSignState fingerSignState = CertFacade.getFingerSignState(context);
        return fingerSignState;
    }

    /**
     * 获取当前版本号
     *
     * @return String 返回的版本号
     */
    @Override
    public String getVersion() {
        // Returns a fixed string rather than reading any build data.
        return "3.6.6";
    }
}
