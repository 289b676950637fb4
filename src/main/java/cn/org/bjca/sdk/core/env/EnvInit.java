/*
 * Initializes the preference store, then passes the stored appId into the signing component's
 * environment singleton.
 */
package cn.org.bjca.sdk.core.env;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.model.AppUserInfo;

/**
 * 签名前初始化签名组件环境
 */
public final class EnvInit {

    public static void init(Context context) {
        AppUserInfo.init(context);
        cn.org.bjca.sdk.core.signet.EnvInit.getInstance(context).setAppId(AppUserInfo.getAppId());
    }
}
