/*
 * Hands out a fresh NetModel on every call rather than a shared one.
 */
package cn.org.bjca.sdk.core.support;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.model.NetModel;

/**
 * 网络会话
 */
public final class SignetSessionManager {

    public static NetModel getNetModel(Context context) {
        return new NetModel();
    }
}
