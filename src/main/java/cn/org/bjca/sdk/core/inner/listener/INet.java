/*
 * Single-method callback that receives a request's result as a NetBean.
 */
package cn.org.bjca.sdk.core.inner.listener;

import cn.org.bjca.sdk.core.inner.bean.NetBean;

/**
 * 网络请求结果
 */
public interface INet {
    void callback(NetBean netBean);
}
