/*
 * Lazily created singleton that holds the appId for the older collaborative signing component,
 * plus a static lookup of a user's certificate from that component.
 */
package cn.org.bjca.sdk.core.signet;

import android.content.Context;

import cn.org.bjca.signet.component.core.activity.SignetToolApi;
import cn.org.bjca.signet.component.core.enums.CertType;

/**
 * 协同签名组件环境（旧版证书）
 */
public final class EnvInit {

    private static EnvInit instance;
    private String appId;

    public static synchronized EnvInit getInstance(Context context) {
        if (instance == null) {
            instance = new EnvInit();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 读取签名组件中该用户的证书（base64）
     */
    public static String getCert(Context context, String msspId, CertType certType) {
        // Returns the entry for the requested certificate type from the component's map; a type
        // that is not in the map gives null.
        return SignetToolApi.getUserCert(context, msspId, certType).getUserCertMap().get(certType);
    }
}
