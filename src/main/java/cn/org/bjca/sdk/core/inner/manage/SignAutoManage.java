/*
 * Entry points for automatic signing authorization: querying the current authorizations over the
 * network, starting an authorization session, and asking the user to confirm before authorizing.
 * Each one reports back through the YWXListener with a JSON string.
 */
package cn.org.bjca.sdk.core.inner.manage;

import android.app.Activity;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.CertFacade;
import cn.org.bjca.sdk.core.v3.flow.SignAuthSession;
import cn.org.bjca.sdk.core.v3.views.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动签名（托管签名）授权
 */
public final class SignAutoManage {

    /**
     * 查询当前的自动签名授权，结果为服务端应答（data 为授权列表）
     */
    public static void getSignAutoInfo(Activity activity, String clientId, final YWXListener listener) {
        // Only clientId is sent as a GET parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        NetManage.get(ApiUrls.getInstance().getSignAutoInfoUrl(), map, new INet() {
            @Override
            public void callback(NetBean netBean) {
                // The whole server response, data included, is passed on as JSON without checking
                // its status, so failures reach the listener the same way as successes.
                listener.callback(netBean.toJson());
            }
        });
    }

    public static void signForSignAuto(Activity activity, String appId, String signInfo, String firmId, YWXListener listener) {
        new SignAuthSession().start(activity, appId, firmId, null, 0, listener);
    }

    /**
     * 提示 hint，确认后为 firmId（scene）授权自动签名
     */
    public static void startSignAuto(final Activity activity, final String appId, final String scene,
                                     final YWXListener listener, String hint) {
        // Nothing is authorized until the dialog's positive button is pressed. The listener is
        // referenced only inside this click handler, so a dismissed dialog never calls it back.
        new CustomDialog(activity).setContent(hint).setOnPositiveClickListener(new CustomDialog.OnPositiveClickListener() {
            @Override
            public void onClick() {
                // The scene argument is passed in the firmId position of
                // CertFacade.signForSignAuto.
                CertFacade.signForSignAuto(activity, appId, null, scene, listener);
            }
        }).show();
    }
}
