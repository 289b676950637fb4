/*
 * Callback with separate success and failure paths, each receiving a CertActiveBean.
 */
package cn.org.bjca.sdk.core.inner.listener;

import cn.org.bjca.sdk.core.inner.bean.CertActiveBean;

/**
 * 证书激活结果
 */
public interface ICertActive {
    void success(CertActiveBean bean);

    void failure(CertActiveBean bean);
}
