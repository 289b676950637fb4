/*
 * Runs the authorization-sign step for a scanned code. It first posts the unique id, the timestamp
 * and the current user id to the auth-sign endpoint. Only when the server's reply passes its check
 * does it start a firm-id signature over that one unique id; a failed reply goes straight back to
 * the caller's listener as JSON.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权签名请求。
 */
class AuthSignRequest {

    static void postAuthRequest(String uniqueId, String timestamp, INet inet) {
        // The user id is read from AppUserInfo at call time, not passed in, so the request always
        // names whoever is signed in when it is sent.
        String url = ApiUrls.getInstance().getAuthSignUrl();
        Map<String, String> map = new HashMap<>();
        map.put("uniqueId", uniqueId);
        map.put("timestamp", timestamp);
        map.put("userId", AppUserInfo.getUserId());
        NetManage.post(url, map, inet);
    }

    static void authSign(final Context context, final String flowId, final String clientId,
                         final String uniqueId, String timestamp, final YWXListener listener) {
        postAuthRequest(uniqueId, timestamp, new INet() {
            @Override
            public void callback(NetBean netBean) {
                // Signing starts only inside this asynchronous reply, so nothing is signed before
                // the server has accepted the request.
                if (netBean.check()) {
                    // The signing call takes a list of key ids; here it always holds exactly one
                    // entry, the unique id from the scanned code.
                    List<String> keyIdSet = new ArrayList<>();
                    keyIdSet.add(uniqueId);
                    CertFacade.signWithFirmId(context, flowId, clientId, keyIdSet, listener);
                } else {
                    listener.callback(netBean.toJson());
                }
            }
        });
    }
}
