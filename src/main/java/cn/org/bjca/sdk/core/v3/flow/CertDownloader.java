/*
 * Drives certificate download, update and detail flows for the haveCert store. Each instance
 * registers a DownloadHandler with CallbackHelper; responses arrive on it as messages 8001 to
 * 8003, and the action field, set by whichever entry method ran last, picks how dispatchResult
 * treats a NetBean. Download and update end by opening CertDownActivity with the phone and client
 * id, while a detail query opens CertActivity. releaseCert and hasCert are static and work only on
 * stored preferences and the device id.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.activity.CertActivity;
import cn.org.bjca.sdk.core.inner.bean.CertBean;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.model.AppUserInfo;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.CommUtils;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;

/**
 * 证书下载流程管理
 */
public final class CertDownloader {

    private Context context;
    private YWXListener listener;
    private String phone;
    private DownloadHandler handler;
    /**
     * Stays -1 until an entry method sets one of the ACTION_ constants; it is read only when a
     * response reaches dispatchResult.
     */
    private int action = -1;

    private String clientId;

    public CertDownloader(Context context) {
        this.context = context;
    }

    public static boolean hasCert() {
        // Reads the haveCert flag through PrefsStore.getBoolean2; CertFacade.hasCert reads the
        // same key.
        boolean haveCert = PrefsStore.getBoolean2("haveCert");
        return haveCert;
    }

    public CertDownloader(Context context, YWXListener listener) {
        this(context);
        this.listener = listener;
        registerListener(listener);
    }

    private void registerListener(YWXListener listener) {
        // The handler field is overwritten each time this runs, and the new handler is registered
        // with CallbackHelper.
        handler = new DownloadHandler(this,listener);
        CallbackHelper.register(handler);
    }

    /**
     * 开始下载
     */
    public void startDownload(String appId, String phone) {
        this.clientId = appId;
        this.phone = phone;
        this.action = ACTION_DOWNLOAD_CERTS;
        // No request is sent here; the page opens directly, and dispatchResult has no case for
        // ACTION_DOWNLOAD_CERTS.
        launchDownloadPage();
    }

    private static final int ACTION_QUERY_CERT = 2;
    private static final int ACTION_UPDATE_CERT = 1;
    private static final int ACTION_FETCH_CERT_INFO = 4;
    private static final int ACTION_DOWNLOAD_CERTS = 0;

    public static String releaseCert(Context context) {
        // Without the flag nothing is cleared and "" is returned.
        if (!hasCert()) {
            return "";
        }
        // The open id is read before the stores are cleared, and that value is what the caller
        // gets back.
        String userId = AppUserInfo.getOpenId();
        PrefsStore.clear2();
        DeviceUtil.clearDeviceId();
        return userId;
    }

    public void queryCert(String clientId) {
        this.action = ACTION_QUERY_CERT;
        // DownloadHandler closes this loading dialog when any response message arrives.
        DialogUtils.showLoading(context);
        CertRequest.queryCertDetail(clientId, handler);
    }

    public void updateCert(Context context, String clientId, YWXListener listener) {
        this.action = ACTION_UPDATE_CERT;
        this.context = context;
        this.clientId = clientId;
        this.listener = listener;
        registerListener(listener);
        // Sends the same certificate info request as fetchCertDetail; only the action differs, so
        // handleUpdateResult checks expiry data instead of opening the page directly.
        CertRequest.queryCertInfo(clientId, handler);
    }

    public void fetchCertDetail(Context context, String clientId, YWXListener listener) {
        this.action = ACTION_FETCH_CERT_INFO;
        this.context = context;
        this.clientId = clientId;
        this.listener = listener;
        registerListener(listener);
        CertRequest.queryCertInfo(clientId, handler);
    }

    private void launchDownloadPage() {
        Intent intent = new Intent(context, CertDownActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("clientId", clientId);
        // phone and clientId must be set before this runs because they are read into the intent
        // here.
        context.startActivity(intent);
    }

    private void handleUpdateResult(NetBean bean) {

        // A failed check passes the server's status and message to the listener.
        if (!bean.check()) {
            listener.callback(new ResultBean(bean.getStatus(), bean.getMessage()).toJson());
            return;
        }
        DataBean dataBean = bean.getDataBean();
        if (isUpdateDue(dataBean)) {

            // Within the tip window the page is reopened with the phone number from the server,
            // replacing the one the caller gave.
            phone = dataBean.getPhoneNum();
            launchDownloadPage();
        } else {
            // Outside the window the data is cleared and status 1007 is returned with the fixed
            // message below.
            bean.setData(null);

            bean.setStatus("1007");
            bean.setMessage("\u8bc1\u4e66\u8fd8\u672a\u5230\u53ef\u66f4\u65b0\u65f6\u95f4");
            listener.callback(bean.toJson());
        }
    }


    private void handleDownloadResult(NetBean bean) {
        if (!bean.check()) {
            listener.callback(new ResultBean(bean.getStatus(), bean.getMessage()).toJson());
            return;
        }
        DataBean dataBean = bean.getDataBean();
        phone = dataBean.getPhoneNum();

        launchDownloadPage();
    }

    private boolean isUpdateDue(DataBean dataBean) {
        // Due when the day count CommUtils.getIntervalDay gives between nowDate and endDate is
        // below certUpdateTipDay: for example 20 days against a tip of 30 is due, while 45 against
        // 30 gives 1007.
        return CommUtils.getIntervalDay(dataBean.getNowDate(), dataBean.getEndDate()) < dataBean.getCertUpdateTipDay();
    }


    private void dispatchResult(NetBean bean) {
        // Only actions 1, 2 and 4 are handled; for 0 or -1 the response is ignored.
        switch (action) {
            case ACTION_UPDATE_CERT:
                handleUpdateResult(bean);
                break;
            case ACTION_QUERY_CERT:
                handleDetailResult(bean);
                break;
            case ACTION_FETCH_CERT_INFO:
                handleDownloadResult(bean);
                break;
        }
    }

    private void handleDetailResult(NetBean bean) {
        ResultBean rb = new ResultBean(bean.getStatus(), bean.getMessage());
        if (bean.check()) {

            Intent intent = new Intent(context, CertActivity.class);
            DataBean data = bean.getDataBean();
            CertBean certBean = new CertBean(data);
            intent.putExtra("certBean", certBean);
            context.startActivity(intent);

            // On success the server status and message are replaced with "0" and a fixed message
            // after CertActivity is started; on failure they pass through unchanged.
            rb.setStatus("0");
            rb.setMessage("\u83b7\u53d6\u8bc1\u4e66\u8be6\u60c5\u6210\u529f\uff0c\u6b63\u5728\u8df3\u8f6c\u8bc1\u4e66\u9875\u9762");
        }
        listener.callback(rb.toJson());
        // Clears messages still queued on the handler once the listener has its answer.
        handler.removeCallbacksAndMessages(null);
    }

    private void onError(String obj) {
        if (listener != null) {
            listener.callback(obj);
        }
        // Drops the handler's reference to this downloader after reporting the error.
        handler.detach();
    }

    static class DownloadHandler extends Handler {

        private CertDownloader owner;

        DownloadHandler(CertDownloader owner, YWXListener listener) {
            this.owner = owner;
        }

        private void detach() {
            owner = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog shown by queryCert is closed before any message is routed, whatever its
            // code.
            DialogUtils.closeLoading();
            switch (msg.what) {
                // 8001 carries a result string, 8002/8003 carry a NetBean
                case 8001:
                    owner.onError(String.valueOf(msg.obj));
                    break;
                case 8002:
                    owner.dispatchResult((NetBean) msg.obj);
                    break;
                case 8003:
                    owner.dispatchResult((NetBean) msg.obj);
                    break;
            }

        }
    }

}
