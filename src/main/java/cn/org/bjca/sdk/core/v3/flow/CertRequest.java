/*
 * Fetches certificate detail or info for the current user with a GET that carries clientId and the
 * stored userId. It reports to the caller's Handler with 8002 and the NetBean when check passes,
 * and otherwise with 8001 and the NetBean's JSON. The two public queries differ only in their URL.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.os.Handler;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书信息查询；成功时以 8002 发 NetBean，失败时以 8001 发结果 JSON
 */
final class CertRequest {

    static void queryCertDetail(String clientId, Handler handler) {
        query(ApiUrls.getInstance().getCertDetailUrl(), clientId, handler);
    }

    static void queryCertInfo(String clientId, Handler handler) {
        query(ApiUrls.getInstance().getCertInfoUrl(), clientId, handler);
    }

    private static void query(String url, String clientId, final Handler handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        // Read from AppUserInfo at call time, so it is only as current as the last
        // AppUserInfo.init.
        map.put("userId", AppUserInfo.getUserId());
        NetManage.get(url, map, new INet() {
            @Override
            public void callback(NetBean netBean) {
                if (netBean.check()) {
                    handler.sendMessage(handler.obtainMessage(8002, netBean));
                } else {
                    handler.sendMessage(handler.obtainMessage(8001, netBean.toJson()));
                }
            }
        });
    }
}
