/*
 * Picks the server base URL for an EnvType, and the app.server system property, when set,
 * overrides both environments.
 */
package cn.org.bjca.sdk.core.values;

import android.text.TextUtils;

/**
 * 环境对应的服务地址
 */
public final class EnvCheck {

    static final String URL_INTEGRATE = "https://integrate.cloudsign.example";
    static final String URL_PUBLIC = "https://cloudsign.example";

    /**
     * 系统属性 app.server（如 http://127.0.0.1:PORT）设置后，所有环境都使用该地址
     */
    public static String getUrlByEnvType(EnvType envType) {
        String server = System.getProperty("app.server");
        if (!TextUtils.isEmpty(server)) {
            return server.replaceAll("/+$", "");
        }
        // Any value other than INTEGRATE, including null, gets the public URL.
        return envType == EnvType.INTEGRATE ? URL_INTEGRATE : URL_PUBLIC;
    }
}
