/*
 * Cancels automatic signing for a firmId by posting clientId and firmId, and shows a loading
 * dialog while the request runs.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.app.Activity;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消自动签名授权
 */
public final class StopSignAutoManage {

    public static void stopSignAuto(Activity activity, String clientId, String firmId, final YWXListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("firmId", firmId);
        DialogUtils.showLoading(activity);
        NetManage.post(ApiUrls.getInstance().getStopSignAutoUrl(), map, new INet() {
            @Override
            public void callback(NetBean netBean) {
                // Runs first, so the loading dialog is gone before the caller sees the result.
                DialogUtils.closeLoading();
                // Data is cleared so that no data payload reaches the caller.
                netBean.setData(null);
                listener.callback(netBean.toJson());
            }
        });
    }
}
