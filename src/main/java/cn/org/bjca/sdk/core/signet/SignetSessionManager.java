/*
 * Singleton whose reset clears the in-memory user PIN in GlobalValue and removes the three stored
 * pinFor keys, so no earlier PIN state survives.
 */
package cn.org.bjca.sdk.core.signet;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;

/**
 * 签名会话：证书下载/找回后清除旧的 PIN 状态
 */
public final class SignetSessionManager {

    private static final SignetSessionManager INSTANCE = new SignetSessionManager();

    public static SignetSessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void reset(Context context) {
        GlobalValue.getInstance().setUserPin(null);
        PrefsStore.remove("pinForWithout");
        PrefsStore.remove("pinForWithoutDays");
        PrefsStore.remove("pinForFingerprint");
    }
}
