package cn.org.bjca.signet.component.core.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import cn.org.bjca.signet.component.core.adapter.SignetWebReqAdapter;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;
import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.runnables.ActiveDeviceRunnable;
import cn.org.bjca.signet.component.core.runnables.AddSignJobIdRunnable;
import cn.org.bjca.signet.component.core.runnables.AutoLoginRunnable;
import cn.org.bjca.signet.component.core.runnables.DeleteDeviceRunnable;
import cn.org.bjca.signet.component.core.runnables.EnterpriseSealBaseRunnable;
import cn.org.bjca.signet.component.core.runnables.EnterpriseSealImgRunnable;
import cn.org.bjca.signet.component.core.runnables.EnterpriseTotalRunnable;
import cn.org.bjca.signet.component.core.runnables.GetDeviceListRunnable;
import cn.org.bjca.signet.component.core.runnables.GetDocuInfoRunnable;
import cn.org.bjca.signet.component.core.runnables.NetCheckRunnable;
import cn.org.bjca.signet.component.core.runnables.OfflineSignRunnable;
import cn.org.bjca.signet.component.core.runnables.PinVerifyRunnable;
import cn.org.bjca.signet.component.core.runnables.PrecheckRunnable;
import cn.org.bjca.signet.component.core.runnables.SignDataFinishRunnable;
import cn.org.bjca.signet.component.core.runnables.SignDataInitRunnable;
import cn.org.bjca.signet.component.core.runnables.SignDocFinishRunnable;
import cn.org.bjca.signet.component.core.runnables.SignDocuInitRunnable;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.BiometricUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;
import cn.org.bjca.signet.component.core.view.DynamicLayout;

import java.util.List;

/**
 * 组件的功能页面：按请求码依次启动网络检查、预检查/激活/登录、签名等请求线程，
 * 线程结果经 mainHandler 回到这里决定下一步，流程结束时调用 baseCallBack.onSignetResult 并关闭页面
 */
public class SignetCoreApiActivity extends Activity implements CoreConstsInterface.MsgWhatConsts,
        CoreConstsInterface.ComponentApiPath, CoreConstsInterface.PagesConsts {

    public static SignetBaseCallBack baseCallBack;
    public static Thread signetReqThread;

    private Bundle bundle;
    private int reqCode;
    private WebView webView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onSignetMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        reqCode = bundle.getInt("BUNDLE_KEY_REQ_CODE");
        SignetResultFactory.resultMap.put("REQ_CODE", reqCode);
        if (bundle.getSerializable("SIGN_DATA_LIST") != null) {
            SignetResultFactory.resultMap.put("SIGN_DATA_LIST", (List) bundle.getSerializable("SIGN_DATA_LIST"));
        }
        DynamicLayout layout = new DynamicLayout(this, reqCode);
        setContentView(layout);
        webView = (WebView) layout.getChildAt(0);
        AndroidUtil.initWebView(webView, this);
        webView.addJavascriptInterface(new SignetWebReqAdapter(this, webView, baseCallBack, mainHandler), "SignetWebReq");
        try {
            SignetCoreApiConfig.init(this);
            String msspID = bundle.getString("BUNDLE_KEY_MSSP_ID");
            if (!StringUtil.isEmpty(msspID)) {
                ShareStoreUtil.setInfo(this, "CURRENT_MSSP_ID", msspID);
            }
            String plugin = pluginOf(reqCode);
            if (plugin != null) {
                startPlugin(plugin);
            } else if (needLocalCert(reqCode) && !CoreDataBaseDao.getDaoInstance(this).localHasRecord(msspID)) {
                throw new SignetApiException("0x14300001", "本地无证书");
            } else if (reqCode == 1051) {
                // 离线签名不需要网络，直接输入PIN
                AndroidUtil.sendMessage(MSG_GET_SIGNDATA_SUCCESS, null, mainHandler);
            } else {
                startReq(new NetCheckRunnable(this, mainHandler));
            }
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }

    @Override
    public void onBackPressed() {
        AndroidUtil.sendMessage(MSG_USER_CANCEL, null, mainHandler);
    }

    private static boolean needLocalCert(int reqCode) {
        switch (reqCode) {
            case 1001: case 1002: case 1031: case 1032: case 1036: case 1042: case 1050: case 1078: case 1079:
                return true;
            default:
                return false;
        }
    }

    private static String pluginOf(int reqCode) {
        switch (reqCode) {
            case 1003: case 1008: case 1009: case 1016:
                return QR_API_NAME;
            case 1010: case 1013:
                return SEAL_API_NAME;
            case 1012: case 1015:
                return OCR_API_NAME;
            case 1064:
                return LIVE_CHECK_API_NAME;
            default:
                return null;
        }
    }

    /**
     * 扫码、印章、OCR、活体检测由可选插件提供，按类名反射调用；未集成插件时返回“暂不支持此功能”
     */
    private void startPlugin(String apiName) throws SignetApiException {
        String func = apiName.equals(QR_API_NAME) ? QR_API_FUNC : apiName.equals(OCR_API_NAME) ? OCR_API_FUNC
                : apiName.equals(LIVE_CHECK_API_NAME) ? LIVE_CHECK_API_FUNC : reqCode == 1013 ? SEAL_API_PICTURE_FUNC : SEAL_API_FUNC;
        try {
            Class.forName(apiName).getMethod(func, Activity.class, Handler.class).invoke(null, this, mainHandler);
        } catch (ClassNotFoundException e) {
            throw new SignetApiException("0x12200000", "暂不支持此功能");
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        }
    }

    private void startReq(Runnable runnable) {
        signetReqThread = new Thread(runnable);
        signetReqThread.start();
    }

    private String signId() {
        return bundle.getString("BUNDLE_KEY_SIGN_ID");
    }

    private void onSignetMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_NETCHECK_SUCCESS:
                    onNetChecked();
                    break;
                case MSG_AUTOLOGIN_SUCCESS:
                    onLogined();
                    break;
                case MSG_INTO_ACTIVE_PAGE:
                    DialogUtil.closeProcessDialog();
                    if (reqCode == 2201 || reqCode == 2202) {
                        // 协同证书先在安全键盘上设置PIN，激活页面只需短信验证码
                        DialogUtil.showSafeKeyBoard(this, mainHandler);
                    } else {
                        webView.loadUrl(PAGE_ACTIVE);
                    }
                    break;
                case MSG_LOAD_INPUT_PHONE_PAGE:
                    DialogUtil.closeProcessDialog();
                    webView.loadUrl(PAGE_INPUT_PHONE);
                    break;
                case MSG_GET_SIGNDATA_SUCCESS:
                    askPin();
                    break;
                case MSG_USER_CONFIRM_SIGNDATA:
                    onPin((String) msg.obj);
                    break;
                case MSG_CERT_FINISH:
                case MSG_SIGNDATA_FINISH_SUCCESS:
                case MSG_SET_FINGER_SUCCESS:
                    SignetResultFactory.putSuccessInfo();
                    finishWithResult();
                    break;
                case MSG_USER_CANCEL:
                    SignetResultFactory.resultMap.put("ERR_CODE", "0x11000001");
                    SignetResultFactory.resultMap.put("ERR_MSG", "用户取消操作");
                    finishWithResult();
                    break;
                case MSG_ACTIVITY_FINISH:
                case MSG_THREAD_REQ_FAIL:
                    finishWithResult();
                    break;
                default:
                    break;
            }
        } catch (SignetApiException e) {
            AndroidUtil.handleException(e, mainHandler);
        }
    }

    private void onNetChecked() {
        switch (reqCode) {
            case 1005:
            case 2201:
                startReq(new PrecheckRunnable(this, mainHandler, bundle));
                break;
            case 1007:
            case 1020:
            case 2202:
                startReq(new ActiveDeviceRunnable(this, mainHandler, bundle));
                break;
            case 1011:
                DialogUtil.closeProcessDialog();
                webView.loadUrl("FINDBACK_ENTERPRISE".equals(bundle.getString("BUNDLE_KEY_FINDBACK_BY_SIGNET")) ? PAGE_OLDUER_ENTERPRISE : PAGE_OLDUSER);
                break;
            default:
                // 其余请求先登录换取访问令牌(1080 在登录线程中直接返回用户状态)
                startReq(new AutoLoginRunnable(this, mainHandler));
                break;
        }
    }

    private void onLogined() throws SignetApiException {
        switch (reqCode) {
            case 1036:
            case 1050:
                startReq(new AddSignJobIdRunnable(this, mainHandler, bundle));
                break;
            case 1042:
                startReq(new SignDocuInitRunnable(this, mainHandler, bundle));
                break;
            case 1031:
                askPin();
                break;
            case 1032:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    BiometricUtil.biometric(this, mainHandler, ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID"));
                } else {
                    BiometricUtil.fingerprint(this, mainHandler, ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID"));
                }
                break;
            case 1060:
                startReq(new EnterpriseSealImgRunnable(this, mainHandler, bundle));
                break;
            case 1061:
                startReq(new EnterpriseSealBaseRunnable(this, mainHandler));
                break;
            case 1062:
                startReq(new EnterpriseTotalRunnable(this, mainHandler, bundle));
                break;
            case 1063:
                startReq(new GetDocuInfoRunnable(this, mainHandler, bundle));
                break;
            case 1065:
                startReq(new GetDeviceListRunnable(this, mainHandler));
                break;
            case 1066:
                startReq(new DeleteDeviceRunnable(this, mainHandler, bundle));
                break;
            default:
                if (reqCode == 1001 && StringUtil.isEmpty(signId())) {
                    SignetResultFactory.putSuccessInfo();
                    finishWithResult();
                } else if (signId() != null && signId().startsWith("DOCU_")) {
                    startReq(new SignDocuInitRunnable(this, mainHandler, bundle));
                } else {
                    startReq(new SignDataInitRunnable(this, mainHandler, signId()));
                }
                break;
        }
    }

    /**
     * 取PIN：1079 使用调用方给出的PIN，开启了指纹免密时验证指纹，否则弹出安全键盘
     */
    private void askPin() throws SignetApiException {
        DialogUtil.closeProcessDialog();
        String msspID = ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID");
        if (reqCode == 1079) {
            AndroidUtil.sendMessage(MSG_USER_CONFIRM_SIGNDATA, bundle.getString("BUNDLE_KEY_PIN"), mainHandler);
        } else if (reqCode != 1031 && reqCode != 1051
                && !StringUtil.isEmpty(CoreDataBaseDao.getDaoInstance(this).getInfo(msspID, "_FINGER_ENC_RESULT"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                BiometricUtil.biometric(this, mainHandler, msspID);
            } else {
                BiometricUtil.fingerprint(this, mainHandler, msspID);
            }
        } else {
            DialogUtil.showSafeKeyBoard(this, mainHandler);
        }
    }

    private void onPin(String pin) {
        DialogUtil.closeKeyBoard();
        if (reqCode == 1078 || reqCode == 1079) {
            SignetResultFactory.resultMap.put("USER_PIN", pin);
        }
        if (reqCode == 2201 || reqCode == 2202) {
            ShareStoreUtil.setInfo(this, "PIN_GEN_CERT", pin);
            webView.loadUrl(PAGE_ACTIVE_NOPIN);
        } else if (reqCode == 1031) {
            startReq(new PinVerifyRunnable(this, mainHandler, ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID"), pin));
        } else if (reqCode == 1051) {
            startReq(new OfflineSignRunnable(this, mainHandler, bundle, pin));
        } else if (reqCode == 1042 || (signId() != null && signId().startsWith("DOCU_"))) {
            startReq(new SignDocFinishRunnable(this, pin, mainHandler));
        } else {
            startReq(new SignDataFinishRunnable(this, pin, mainHandler));
        }
    }

    private void finishWithResult() {
        DialogUtil.closeProcessDialog();
        SignetBaseCallBack callBack = baseCallBack;
        if (callBack != null) {
            callBack.onSignetResult();
        } else {
            SignetResultFactory.clearData();
        }
        finish();
    }
}
