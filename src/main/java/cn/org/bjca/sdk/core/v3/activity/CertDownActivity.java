/*
 * Screen on which the user picks a certificate PIN and requests a certificate for the phone number
 * given in the intent. The download button opens PinInputDialog, which posts 8101 with the PIN to
 * pinHandler. download then sends clientId, phone and the protected PIN to the server, stores the
 * returned certificate data on success, and sends an 8001 result through CallbackHelper before
 * closing. The resultSent flag lets finish report a cancel (3000) when the screen closes without a
 * server answer, for example through goBack.
 */
package cn.org.bjca.sdk.core.v3.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.activity.BaseYwxActivity;
import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.ApiUrls;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.utils.network.NetManage;
import cn.org.bjca.sdk.core.v3.flow.CallbackHelper;
import cn.org.bjca.sdk.core.v3.flow.PinFingerManager;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;
import cn.org.bjca.sdk.core.v3.flow.StampCache;
import cn.org.bjca.sdk.core.v3.views.PinInputDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 证书下载页（首次下载、更新、重置 PIN）：用户设置 6 位证书密码，服务端为该手机号签发证书。
 * 结果以 8001 经 CallbackHelper 交给发起的 CertDownloader。
 */
public class CertDownActivity extends BaseYwxActivity {

    private String phone;
    private String clientId;
    /**
     * Set by sendResult; keeps finish from adding a cancel result after a real one.
     */
    private boolean resultSent;

    /**
     * Uses the main looper, so download and its loading dialog run on the UI thread. Message codes
     * other than 8101 are ignored.
     */
    private final Handler pinHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8101) {
                download(String.valueOf(msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mo_ywx_module_activity_cert_down"));
        initHeaderView();
        phone = getIntent().getStringExtra("phone");
        clientId = getIntent().getStringExtra("clientId");
        TextView phoneView = findViewByIdKey("mo_ywx_module_id_tv_phone");
        phoneView.setText(phone);
        findViewByIdKey("mo_ywx_module_id_btn_down").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PinInputDialog(CertDownActivity.this, pinHandler).open();
            }
        });
    }

    @Override
    protected int getHeaderCustomLayoutId() {
        return 0;
    }

    private void download(String pin) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("phone", phone);
        // Only the output of PinFingerManager.encryptPin goes into the request; the raw PIN is not
        // stored by this screen.
        map.put("pin", PinFingerManager.encryptPin(pin));
        DialogUtils.showLoading(this);
        NetManage.post(ApiUrls.getInstance().getCertDownUrl(), map, new INet() {
            @Override
            public void callback(NetBean netBean) {
                DialogUtils.closeLoading();
                // Both branches send their result before finish, so finish sees resultSent set and
                // sends nothing more.
                if (netBean.check()) {
                    saveCert(netBean.getDataBean());
                    sendResult(new ResultBean("0", ErrorHint.SUCCESS));
                } else {
                    sendResult(new ResultBean(netBean.getStatus(), netBean.getMessage()));
                }
                finish();
            }
        });
    }

    /**
     * 新证书使原来的免密 PIN 和指纹 PIN 失效
     */
    private void saveCert(DataBean data) {
        // Both stored PINs are cleared first. haveCert is written last, after all certificate
        // fields and the stamp picture.
        PinFingerManager.clearKeptPin(this);
        PrefsStore.remove("pinForFingerprint");
        PrefsStore.putValue("userId", data.getUserId());
        PrefsStore.putValue("openId", data.getOpenId());
        PrefsStore.putValue("appId", clientId);
        PrefsStore.putValue("phoneNum", phone);
        PrefsStore.putValue("name", data.getName());
        PrefsStore.putValue("certSn", data.getCertSn());
        PrefsStore.putValue("cert", data.getCert());
        StampCache.getInstance().saveStampPic(data.getStampPic());
        PrefsStore.putBoolean("haveCert", true);
    }

    private void sendResult(ResultBean result) {
        resultSent = true;
        CallbackHelper.send(8001, result.toJson());
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void finish() {
        if (!resultSent) {
            // Reached on any close that has not sent a result yet, such as goBack.
            sendResult(new ResultBean("3000", ErrorHint.USER_CANCEL));
        }
        super.finish();
    }
}
