/*
 * Routes certificate, pin, fingerprint and signing operations to one of two implementations,
 * chosen by the haveCert flag held in PrefsStore. With the flag set, calls go to classes in this
 * package such as SignFlow, PinFingerManager and CertDownloader; without it, to the inner manage
 * classes and EnvInit. certExists accepts either store, so checks built on it pass even when only
 * the inner store has a certificate. selfSign and oauthSign build request maps and always post
 * them through SignFlow.postWithPin.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.bean.CertResultBean;
import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.manage.CertManage;
import cn.org.bjca.sdk.core.inner.manage.PinManage;
import cn.org.bjca.sdk.core.inner.manage.SignAutoManage;
import cn.org.bjca.sdk.core.inner.manage.SignFlowManage;
import cn.org.bjca.sdk.core.inner.manage.SignFlowSimpleManage;
import cn.org.bjca.sdk.core.inner.manage.StopSignAutoManage;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.support.EnvInit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertFacade {

    /**
     * 当前是否有证书
     */
    public static boolean hasCert() {
        boolean haveCert = PrefsStore.getBoolean2("haveCert");
        return haveCert;
    }

    /**
     * 签名
     */
    public static void signWithFirmId(Context activity, String appId, String firmId, List<String> idArray, YWXListener listener) {
        // Here the case without the flag goes to SignFlowManage and the flagged case to SignFlow.
        if (!hasCert()) {
            SignFlowManage.signData(activity, appId, firmId, idArray, listener);
        } else {
            SignFlow signData = new SignFlow();
            signData.signWithFirmId(activity, appId, firmId, idArray, listener);
        }
    }

    public static void keepPin(Context activity, String appId, int keepDay, YWXListener listener) {
        if (!hasCert()) {
            // Without the flag PinManage receives keepDay with no range check here.
            PinManage.startPinRemember(activity, appId, keepDay, listener);
        } else {
            // The range is inclusive at both ends: 1 and 60 reach PinFingerManager, while 0 or 61
            // give status 1008 with PIN_KEEP_DAY_ERROR, and with a null listener nothing is
            // reported.
            if (keepDay < 1 || keepDay > 60) {
                if (listener != null) {
                    ResultBean resultBean = new ResultBean("1008", ErrorHint.PIN_KEEP_DAY_ERROR);
                    listener.callback(resultBean.toJson());
                }
            } else {
                PinFingerManager.startSign(activity, appId, keepDay, listener);
            }
        }
    }

    public static boolean isPinSet() {
        // With the flag the answer is whether PinFingerManager has a kept pin; otherwise whether
        // PinManage remembered one.
        if (hasCert()) {
            boolean pinKept = PinFingerManager.isPinKept();
            return pinKept;
        } else {
            boolean pinRemembered = PinManage.isPinRemembered();
            return pinRemembered;
        }
    }

    public static void alterFingerSignState(Context context, FingerSignState fingerSignState, YWXListener listener) {
        if (hasCert()) {
            PinFingerManager.switchFingerSign(context, fingerSignState, listener);
        } else {
            // Without the flag certExists reduces to AppUserInfo.existsCert; a missing certificate
            // answers 1001 without calling EnvInit.
            if (!certExists(context)) {
                listener.callback(new ResultBean("1001", ErrorHint.CERT_NOT_EXISTS).toJson());
            } else {
                EnvInit.alterFingerSignState(context, fingerSignState, listener);
            }
        }
    }

    public static FingerSignState getFingerSignState(Context context) {
        if (hasCert()) {
            FingerSignState fingerSignState = PinFingerManager.getFingerSignState();
            return fingerSignState;
        } else {
            FingerSignState fingerSignState = EnvInit.getFingerSignState();
            return fingerSignState;
        }
    }

    public static void sign(Activity activity, String appId, List<String> idArray, YWXListener listener) {
        if (hasCert()) {
            SignFlow signData = new SignFlow();
            signData.sign(activity, appId, idArray, listener);
        } else {
            SignFlowSimpleManage.signData(activity, appId, idArray, listener);
        }
    }

    public static void signForSignAuto(Activity activity, String appId, String signInfo, String firmId, YWXListener listener) {
        if (hasCert()) {
            SignFlow signData = new SignFlow();
            signData.signForSignAuto(activity, appId,signInfo,firmId, listener);
        } else {
            SignAutoManage.signForSignAuto(activity, appId, signInfo, firmId, listener);
        }
    }

    public static void stopSignAuto(Activity activity, String appId, String clientId, String firmId, YWXListener listener) {
        if (hasCert()) {
            SignFlow signData = new SignFlow();
            signData.stopSignAuto(activity, appId, firmId, listener);
        } else {
            // Only this branch uses clientId; the SignFlow branch takes appId instead.
            StopSignAutoManage.stopSignAuto(activity, clientId, firmId, listener);
        }
    }

    public static String clearCert(Context context) {
        // The stamp cache is bound to the context and cleared before either store is touched, so
        // it is emptied even when no certificate exists.
        StampCache.getInstance().bind(context);
        StampCache.getInstance().clear();
        if (hasCert()) {
            // Returns the open id that releaseCert captured before clearing.
            String clearCert = CertDownloader.releaseCert(context);
            return clearCert;
        } else {
            String clearCert = CertManage.clearCert(context);
            return clearCert;
        }
    }

    public static boolean certExists(Context context) {
        if (hasCert()) {
            return true;
        } else {
            // Falls back to the inner store, so true here does not imply the haveCert flag is set.
            return AppUserInfo.existsCert();
        }
    }

    public static void showCertActivity(Activity activity, String appId, YWXListener listener) {
        if (hasCert()) {
            CertDownloader certDownloader = new CertDownloader(activity, listener);
            // Shows a loading dialog and requests detail; CertActivity opens only when the server
            // reply passes its check.
            certDownloader.queryCert(appId);
        } else {
            new CertManage().showCertActivity(activity, appId, listener);
        }
    }

    public static void certUpdate(Context context, String appId, YWXListener listener) {
        // Either store satisfies this check, and the failure uses CertResultBean rather than
        // ResultBean for status 1001.
        if (!certExists(context)) {
            listener.callback(new CertResultBean("1001", ErrorHint.CERT_NOT_EXISTS).toJson());
            return;
        }
        CertDownloader certDownloader = new CertDownloader(context, listener);
        certDownloader.updateCert(context,appId,listener);
    }

    public static void certResetPin(Context context, String appId, YWXListener listener) {
        if (!certExists(context)) {
            listener.callback(new CertResultBean("1001", ErrorHint.CERT_NOT_EXISTS).toJson());
            return;
        }
        CertDownloader certDownloader = new CertDownloader(context, listener);
        // The reset takes place through CertDownActivity, reopened with the phone number from the
        // certificate info reply.
        certDownloader.fetchCertDetail(context, appId, listener);
    }

    public static void clearPin(Context context) {
        // The kept pin is cleared only when a certificate exists, but both preference keys are
        // removed in every case.
        if (certExists(context)) {
            PinFingerManager.clearKeptPin(context);
        }
        PrefsStore.remove("savePin");
        PrefsStore.remove("savePinSafe");
    }

    public static void startSignAuto(Activity activity, String appId, String scene, YWXListener listener,String hint) {
        SignAutoManage.startSignAuto(activity,appId,scene,listener,hint);
    }

    /**
     * 扫码签名（本人在业务系统 sysTag 发起）
     */
    public static void selfSign(Activity activity, String appId, String clientId, String sysTag, YWXListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("sysTag", sysTag);
        // The URL comes from ApiUrls, so it follows the environment set through setServerUrl.
        new SignFlow().postWithPin(activity, ApiUrls.getInstance().getSelfSignUrl(), map, listener);
    }

    /**
     * 扫码 OAuth 登录签名
     */
    public static void oauthSign(Activity activity, String appId, String signProcessId, String requestId, YWXListener listener) {
        Map<String, Object> map = new HashMap<>();
        // appId is sent under the key clientId.
        map.put("clientId", appId);
        map.put("signProcessId", signProcessId);
        map.put("requestId", requestId);
        new SignFlow().postWithPin(activity, ApiUrls.getInstance().getOauthSignUrl(), map, listener);
    }
}
