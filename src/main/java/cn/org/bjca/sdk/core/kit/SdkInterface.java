/*
 * Public contract of the SDK, implemented by the SDKYWXManager that BJCASDK.getInstance returns.
 * Long-running operations take an Activity and report a JSON result through YWXListener. Queries
 * such as existsCert, getStampPic, getOpenId and getFingerSignState return their answers directly.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.bean.FingerSignState;
import cn.org.bjca.sdk.core.inner.values.CertEnvType;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.List;

/**
 * SDK 对外接口
 */
public interface SdkInterface {

    void changeActionBar(ActionbarBean actionbarBean);

    String setServerUrl(EnvType envType);

    EnvType getServerEnvType();

    boolean existsStamp(Context context);

    String getStampPic(Context context);

    boolean isPinExempt(Context context);

    String getOpenId(Context context);

    void certDown(Activity context, String appId, String account, YWXListener callback);

    void qrDispose(Activity activity, String appId, String qrContent, YWXListener listener);

    void showCertActivity(Activity context, String clientId, YWXListener callback);

    void certUpdate(Activity context, String appId, YWXListener callback);

    void certResetPin(Activity context, String appId, YWXListener callback);

    void drawStamp(Activity context, String appId, YWXListener callback);

    boolean existsCert(Context context);

    String clearCert(Context context);

    boolean clearPin(Context context);

    void initCertEnvType(CertEnvType certEnvType);

    void signForSignAuto(Activity context, String appId, String firmId, YWXListener listener);

    void signAutoInfo(Activity activity, String appId, YWXListener listener);

    void stopSignAuto(Activity context, String appId, String firmId, YWXListener listener);

    void setLanguage(String language);

    void getUserInfo(Context activity, String appId, YWXListener listener);

    /**
     * sign, drawStamp, signForSignAuto and stopSignAuto here take only an appId; InnerSdk offers
     * the same operations with an explicit clientId.
     */
    void sign(Activity activity, String appId, List<String> idArray, YWXListener listener);

    void keepPin(Activity activity, String appId, int keepDay, YWXListener listener);

    void alterFingerSignState(Context context, FingerSignState fingerSignState, YWXListener listener);

    FingerSignState getFingerSignState(Context context);

    String getVersion();
}
