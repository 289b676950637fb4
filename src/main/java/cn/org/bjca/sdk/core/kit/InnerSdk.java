/*
 * Singleton that offers signing, stamp drawing and automatic-sign authorization, with appId and
 * clientId passed separately. Every method follows the same order: return early when
 * checkParamIsEmpty reports true, call init with the activity and clientId, then delegate only if
 * enableSignP1 allows it. If either check fails, the delegate never runs.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;

import cn.org.bjca.sdk.core.v3.flow.CertFacade;
import cn.org.bjca.sdk.core.v3.flow.StampCache;
import cn.org.bjca.sdk.core.v3.inner.SdkBase;

import java.util.List;

/**
 * 内部接口：签名、签章与自动签名，appId 与 clientId 分开传入
 */
public final class InnerSdk extends SdkBase {

    private static final InnerSdk INSTANCE = new InnerSdk();

    public static InnerSdk get() {
        return INSTANCE;
    }

    public void signWithFirmId(Activity activity, String appId, String clientId, List<String> idArray, YWXListener listener) {
        if (checkParamIsEmpty(listener, activity, appId, clientId, idArray)) {
            return;
        }
        init(activity, clientId);
        if (enableSignP1(activity, listener)) {
            CertFacade.signWithFirmId(activity, appId, null, idArray, listener);
        }
    }

    /**
     * 生成签章图片并上传，结果中带 stampPic（base64）
     */
    public void drawStamp(Activity activity, String appId, String clientId, YWXListener listener) {
        if (checkParamIsEmpty(listener, activity, appId, clientId)) {
            return;
        }
        init(activity, clientId);
        if (enableSignP1(activity, listener)) {
            // Stamp drawing goes through the StampCache singleton instead of CertFacade.
            StampCache.getInstance().draw(activity, listener);
        }
    }

    public void signForSignAuto(Activity activity, String appId, String clientId, String firmId, YWXListener listener) {
        if (checkParamIsEmpty(listener, activity, appId, clientId, firmId)) {
            return;
        }
        init(activity, clientId);
        if (enableSignP1(activity, listener)) {
            CertFacade.signForSignAuto(activity, appId, null, firmId, listener);
        }
    }

    public void stopSignAuto(Activity activity, String appId, String clientId, String firmId, YWXListener listener) {
        if (checkParamIsEmpty(listener, activity, appId, clientId, firmId)) {
            return;
        }
        init(activity, clientId);
        if (enableSignP1(activity, listener)) {
            // Unlike the other methods here, this one also passes clientId on to CertFacade.
            CertFacade.stopSignAuto(activity, appId, clientId, firmId, listener);
        }
    }
}
