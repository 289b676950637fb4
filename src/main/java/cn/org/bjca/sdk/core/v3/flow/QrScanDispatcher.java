/*
 * Turns scanned QR text into a signing action. QrDecodeUtil decodes the text while a loading
 * dialog is shown, and the decoded scene then picks which CertFacade or AuthSignRequest flow runs.
 * User-bound scenes compare the code's user id with the signed-in one and answer 1015 on a
 * mismatch. Unknown scenes are logged and answered with 2002. Every outcome reaches the caller
 * only through the YWXListener.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.v3.bean.QrContentBean;
import cn.org.bjca.sdk.core.v3.util.QrDecodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码扫码后的场景分发。
 */
public final class QrScanDispatcher {

    public static void decodeAndDispatch(final Activity activity, final String flowId,
                                         String qrCodeContent, final YWXListener listener) {
        // The loading dialog is closed on both the success and the failure path before anything
        // else happens.
        DialogUtils.showLoading(activity);
        QrDecodeUtil.decode(qrCodeContent, new QrDecodeUtil.IQrDecode() {
            @Override
            public void success(QrContentBean qrContentBean) {
                DialogUtils.closeLoading();
                dispatchScene(activity, flowId, qrContentBean, listener);
            }

            @Override
            public void fail(NetBean netBean) {
                DialogUtils.closeLoading();
                listener.callback(netBean.toJson());
                DialogUtils.closeLoading();
            }
        });
    }

    private static void dispatchScene(Activity activity, String flowId,
                                      QrContentBean qrContentBean, YWXListener listener) {
        String scene = qrContentBean.getScene();
        NetBean netBean;
        switch (scene) {
            case "SELF_SIGN":
                // SELF_SIGN demands an exact user match, while PC_QRCODE below also accepts a code
                // that carries no user id.
                if (TextUtils.equals(qrContentBean.getUserId(), AppUserInfo.getUserId())) {
                    // 用户一致
                    CertFacade.selfSign(activity, flowId, qrContentBean.getClientId(),
                            qrContentBean.getSysTag(), listener);
                } else {
                    netBean = new NetBean("1015", ErrorHint.USER_DIFFERENT);
                    listener.callback(netBean.toJson());
                }
                break;

            case "PC_QRCODE":
                if (!TextUtils.isEmpty(qrContentBean.getUserId())
                        && !TextUtils.equals(qrContentBean.getUserId(), AppUserInfo.getUserId())) {
                    netBean = new NetBean("1015", ErrorHint.USER_DIFFERENT);
                    listener.callback(netBean.toJson());
                } else {
                    String uniqueId = qrContentBean.getUniqueId();
                    List<String> keyIdSet = new ArrayList<>();
                    keyIdSet.add(uniqueId);
                    // The flow id is passed in both the flow-id and client-id positions, and the
                    // key list holds only the code's unique id.
                    CertFacade.signWithFirmId(activity, flowId, flowId, keyIdSet, listener);
                }
                break;

            case "OAUTH":
                String requestId = qrContentBean.getRequestId();
                // OAUTH makes no user check here; it passes the code's sign process id and request
                // id on to CertFacade.
                CertFacade.oauthSign(activity, flowId, qrContentBean.getSignProcessId(),
                        requestId, listener);
                break;

            case "AUTH_SIGN":
                // AUTH_SIGN has the server accept the unique id and timestamp first, and signs
                // only after that.
                AuthSignRequest.authSign(activity, flowId, qrContentBean.getClientId(),
                        qrContentBean.getUniqueId(), qrContentBean.getTimestamp(), listener);
                break;

            default:
                ResultBean resultBean = new ResultBean("2002", ErrorHint.QRCODE_FORMAT);
                // The unknown scene is written to the error log before the listener is told, so
                // the log keeps the value that failed.
                LogModel.getInstance().logError(resultBean.getStatus(), resultBean.getMessage(),
                        "qrContentBean Scene = " + qrContentBean.getScene());
                listener.callback(resultBean.toJson());
                break;
        }
    }
}
