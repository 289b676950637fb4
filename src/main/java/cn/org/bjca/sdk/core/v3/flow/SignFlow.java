/*
 * Runs the user-facing signing steps. Every operation that needs the PIN goes through withPin,
 * which asks PinFingerManager.verify for it and only then runs the request. signWithFirmId posts
 * the task ids and the protected PIN to the sign URL and builds a result JSON. postWithPin does
 * the same for any URL and passes the server reply through unchanged. Starting and stopping
 * auto-sign are handed to SignAuthSession and StopSignAutoManage.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.manage.StopSignAutoManage;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.network.NetManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * v3 证书签名：验证 PIN（免密 PIN / 指纹 / 人脸 / 输入），再由服务端用用户密钥签名
 */
final class SignFlow {

    /**
     * 对签名任务 uniqueIds 签名。成功时结果带 uniqueIds、failUniqueIds（有失败时）与 stampPic
     */
    void signWithFirmId(final Context context, final String appId, final String firmId,
                        final List<String> uniqueIds, final YWXListener listener) {
        withPin(context, listener, new PinAction() {
            @Override
            public void run(String pin) {
                Map<String, Object> map = new HashMap<>();
                map.put("clientId", appId);
                // firmId is left out of the request entirely when null, which is what sign passes.
                if (firmId != null) {
                    map.put("firmId", firmId);
                }
                map.put("uniqueIds", uniqueIds);
                map.put("pin", PinFingerManager.encryptPin(pin));
                DialogUtils.showLoading(context);
                NetManage.post(ApiUrls.getInstance().getSignUrl(), map, new INet() {
                    @Override
                    public void callback(NetBean netBean) {
                        DialogUtils.closeLoading();
                        // The result starts from the server's status and message. Only on success
                        // is the message replaced and fields added, so a failure carries the
                        // server's own text.
                        ResultBean result = new ResultBean(netBean.getStatus(), netBean.getMessage());
                        if (netBean.check()) {
                            DataBean data = netBean.getDataBean();
                            result.setMessage(ErrorHint.SUCCESS);
                            // Echoes the caller's full list, not only the ids that succeeded;
                            // failed ids are added separately.
                            result.setUniqueIds(uniqueIds);
                            if (data.getFailUniqueIds() != null && !data.getFailUniqueIds().isEmpty()) {
                                result.setFailUniqueIds(data.getFailUniqueIds());
                            }
                            // Taken from the in-memory cache, so it reflects what StampCache last
                            // loaded or saved and may be empty.
                            result.setStampPic(StampCache.getInstance().getStampPic());
                        }
                        listener.callback(result.toJson());
                    }
                });
            }
        });
    }

    void sign(Activity activity, String appId, List<String> uniqueIds, YWXListener listener) {
        signWithFirmId(activity, appId, null, uniqueIds, listener);
    }

    /**
     * 授权自动签名（托管），signInfo 为授权时长（秒），为空时由服务端决定
     */
    void signForSignAuto(Activity activity, String appId, String signInfo, String firmId, YWXListener listener) {
        // 0 stands for no duration given. For example, "3600" gives 3600, while null, "" or "1h"
        // throw NumberFormatException and leave 0.
        int timeOut = 0;
        try {
            timeOut = Integer.parseInt(signInfo);
        } catch (NumberFormatException e) {
            // 未给出时长
        }
        new SignAuthSession().start(activity, appId, firmId, null, timeOut, listener);
    }

    void stopSignAuto(Activity activity, String appId, String firmId, YWXListener listener) {
        StopSignAutoManage.stopSignAuto(activity, appId, firmId, listener);
    }

    /**
     * 扫码签名（本人业务系统 sysTag）或 OAuth 登录签名：验证 PIN 后提交，结果为服务端应答
     */
    void postWithPin(Context context, final String url, final Map<String, Object> params, final YWXListener listener) {
        withPin(context, listener, new PinAction() {
            @Override
            public void run(String pin) {
                // Changes the caller's map in place by adding a pin entry.
                params.put("pin", PinFingerManager.encryptPin(pin));
                NetManage.post(url, params, new INet() {
                    @Override
                    public void callback(NetBean netBean) {
                        listener.callback(netBean.toJson());
                    }
                });
            }
        });
    }

    /**
     * Step to run once the PIN is available.
     */
    private interface PinAction {
        void run(String pin);
    }

    /**
     * Waits on the main looper for messages from PinFingerManager.verify. 8101 carries the PIN and
     * runs action; 8102 and 8103 are both reported as a 3000 cancel; 8109 carries a NetBean whose
     * status and message are reported. Other codes are ignored, so neither action nor listener is
     * called for them.
     */
    private static void withPin(Context context, final YWXListener listener, final PinAction action) {
        PinFingerManager.verify(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 8101:
                        action.run(String.valueOf(msg.obj));
                        break;
                    case 8102:
                    case 8103:
                        listener.callback(new ResultBean("3000", ErrorHint.USER_CANCEL).toJson());
                        break;
                    case 8109:
                        NetBean netBean = (NetBean) msg.obj;
                        listener.callback(new ResultBean(netBean.getStatus(), netBean.getMessage()).toJson());
                        break;
                }
            }
        });
    }
}
