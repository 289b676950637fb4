/*
 * Entry point that returns one lazily created SDKYWXManager as the SdkInterface. The method is
 * synchronized, so concurrent first calls still create only one instance.
 */
package cn.org.bjca.sdk.core.kit;

import cn.org.bjca.sdk.core.v3.SDKYWXManager;

/**
 * SDK 入口
 */
public final class BJCASDK {

    private static SdkInterface instance;

    private BJCASDK() {
    }

    public static synchronized SdkInterface getInstance() {
        if (instance == null) {
            instance = new SDKYWXManager();
        }
        return instance;
    }
}
