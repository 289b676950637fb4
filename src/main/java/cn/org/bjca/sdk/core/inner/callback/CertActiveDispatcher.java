/*
 * Adds nothing to CertActiveCallback except exposing its constructor under this name in the
 * callback package.
 */
package cn.org.bjca.sdk.core.inner.callback;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.active.CertActiveCallback;
import cn.org.bjca.sdk.core.kit.YWXListener;

/**
 * 证书激活结果分发（即 {@link CertActiveCallback}）
 */
public class CertActiveDispatcher extends CertActiveCallback {

    public CertActiveDispatcher(Context context, YWXListener listener) {
        super(context, listener);
    }
}
