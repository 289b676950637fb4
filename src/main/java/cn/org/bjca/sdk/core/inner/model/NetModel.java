/*
 * Instance wrapper that forwards POST requests to the static NetManage, leaving result delivery to
 * the INet.
 */
package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.HashMap;

/**
 * 网络请求客户端
 */
public class NetModel {

    public void post(String url, HashMap params, INet net) {
        NetManage.post(url, params, net);
    }
}
