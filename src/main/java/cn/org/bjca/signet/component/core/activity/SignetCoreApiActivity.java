/*
 * Runs one component request as a step-by-step flow on the main thread. onCreate routes the
 * request code to a plugin, an early error, direct PIN entry, or a network check. Each worker
 * thread posts a message to mainHandler, and onSignetMessage chooses the next step from that
 * message and reqCode. Results collect in the static SignetResultFactory.resultMap, and every path
 * ends in finishWithResult, which hands them to baseCallBack and closes the page.
 */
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

    /**
     * Set by SignetCoreApi.useCoreFunc before this activity starts; read in onCreate and
     * finishWithResult.
     */
    public static SignetBaseCallBack baseCallBack;
    /**
     * The most recent worker started by startReq; each new step replaces the reference.
     */
    public static Thread signetReqThread;

    private Bundle bundle;
    private int reqCode;
    private WebView webView;

    /**
     * Bound to the main looper so worker threads can post to it, while all web view loads, dialogs
     * and step changes run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onSignetMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty bundle, so later reads return defaults (0 for the request
        // code, null for strings) instead of failing.
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        reqCode = bundle.getInt("BUNDLE_KEY_REQ_CODE");
        // The request code is recorded in the shared result map next to the results it produces.
        SignetResultFactory.resultMap.put("REQ_CODE", reqCode);
        // The sign data list is copied into the result map only when the caller supplied one.
        if (bundle.getSerializable("SIGN_DATA_LIST") != null) {
            SignetResultFactory.resultMap.put("SIGN_DATA_LIST", (List) bundle.getSerializable("SIGN_DATA_LIST"));
        }
        DynamicLayout layout = new DynamicLayout(this, reqCode);
        setContentView(layout);
        // The first child of DynamicLayout must be the WebView used for every page this flow
        // loads.
        webView = (WebView) layout.getChildAt(0);
        AndroidUtil.initWebView(webView, this);
        // Pages call into the component through the SignetWebReq JavaScript object, which gets the
        // same callback and handler so page actions feed the same message flow.
        webView.addJavascriptInterface(new SignetWebReqAdapter(this, webView, baseCallBack, mainHandler), "SignetWebReq");
        try {
            // Configuration and routing run inside the try so that any SignetApiException reaches
            // handleException with mainHandler instead of escaping onCreate.
            SignetCoreApiConfig.init(this);
            String msspID = bundle.getString("BUNDLE_KEY_MSSP_ID");
            if (!StringUtil.isEmpty(msspID)) {
                // A supplied msspID becomes the current user that later steps read back as
                // CURRENT_MSSP_ID.
                ShareStoreUtil.setInfo(this, "CURRENT_MSSP_ID", msspID);
            }
            // Order matters: plugin requests are checked first, then certificate-bound requests
            // fail early if no local record exists for msspID, then offline single sign skips the
            // network, and everything else starts with a network check.
            String plugin = pluginOf(reqCode);
            if (plugin != null) {
                startPlugin(plugin);
            } else if (needLocalCert(reqCode) && !CoreDataBaseDao.getDaoInstance(this).localHasRecord(msspID)) {
                throw new SignetApiException("0x14300001", "本地无证书");
            } else if (reqCode == CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_SINGLESIGN) {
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
        // Back is turned into a cancel message, so the page still closes through finishWithResult
        // with a cancel error instead of finishing without a result.
        AndroidUtil.sendMessage(MSG_USER_CANCEL, null, mainHandler);
    }

    /**
     * Request codes that act on an existing certificate; for these, onCreate requires a local
     * record for msspID before any network call.
     */
    private static boolean needLocalCert(int reqCode) {
        switch (reqCode) {
            case CoreConstsInterface.RequestCodeConsts.REQ_LOGIN: case CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DATA: case CoreConstsInterface.RequestCodeConsts.REQ_ENABLE_FINGER: case CoreConstsInterface.RequestCodeConsts.REQ_DISABLE_FINGER: case CoreConstsInterface.RequestCodeConsts.REQ_ADD_SIGN: case CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DOCU_IMAGE: case CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_CERT: case CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_BACK_PIN: case CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps request codes served by optional plugins to the plugin class name; null means the core
     * flow handles the code.
     */
    private static String pluginOf(int reqCode) {
        switch (reqCode) {
            case CoreConstsInterface.RequestCodeConsts.REQ_QR_REG: case CoreConstsInterface.RequestCodeConsts.REQ_QR_SIGN_DATA: case CoreConstsInterface.RequestCodeConsts.REQ_QR_LOGIN: case CoreConstsInterface.RequestCodeConsts.REQ_QR_SCAN:
                return QR_API_NAME;
            case CoreConstsInterface.RequestCodeConsts.REQ_SET_HANDWRITING: case CoreConstsInterface.RequestCodeConsts.REQ_PICTURE_HANDWRITING:
                return SEAL_API_NAME;
            case CoreConstsInterface.RequestCodeConsts.REQ_SELF_REG: case CoreConstsInterface.RequestCodeConsts.REQ_SELF_REG_GET_OCR:
                return OCR_API_NAME;
            case CoreConstsInterface.RequestCodeConsts.RESQ_LIVECHECK_ONLY:
                return LIVE_CHECK_API_NAME;
            default:
                return null;
        }
    }

    /**
     * 扫码、印章、OCR、活体检测由可选插件提供，按类名反射调用；未集成插件时返回“暂不支持此功能”
     */
    private void startPlugin(String apiName) throws SignetApiException {
        // The static method name depends on the plugin. For the seal plugin,
        // REQ_PICTURE_HANDWRITING selects the picture method and the other seal code selects the
        // default one.
        String func = apiName.equals(QR_API_NAME) ? QR_API_FUNC : apiName.equals(OCR_API_NAME) ? OCR_API_FUNC
                : apiName.equals(LIVE_CHECK_API_NAME) ? LIVE_CHECK_API_FUNC : reqCode == CoreConstsInterface.RequestCodeConsts.REQ_PICTURE_HANDWRITING ? SEAL_API_PICTURE_FUNC : SEAL_API_FUNC;
        try {
            // Each plugin class must expose a public static method taking (Activity, Handler); it
            // reports back through mainHandler in the same way as the worker threads.
            Class.forName(apiName).getMethod(func, Activity.class, Handler.class).invoke(null, this, mainHandler);
        } catch (ClassNotFoundException e) {
            throw new SignetApiException("0x12200000", "暂不支持此功能");
        } catch (Exception e) {
            // Any other reflection failure, including an exception thrown inside the plugin, is
            // rethrown carrying that exception's message.
            throw new SignetApiException(e.getMessage());
        }
    }

    private void startReq(Runnable runnable) {
        // Each step runs on a new thread. Results come back only as mainHandler messages, never
        // through the return of this method.
        signetReqThread = new Thread(runnable);
        signetReqThread.start();
    }

    private String signId() {
        return bundle.getString("BUNDLE_KEY_SIGN_ID");
    }

    /**
     * Every message either starts the next step or ends the request. A SignetApiException from any
     * step is passed to handleException with mainHandler.
     */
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
                    if (reqCode == CoreConstsInterface.RequestCodeConsts.REQ_REG_CORDINATE_WITHPIN || reqCode == CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT_WITHPIN) {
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
                // All three messages mean the request succeeded, so success info is written to the
                // result map before finishing.
                case MSG_SIGNDATA_FINISH_SUCCESS:
                case MSG_SET_FINGER_SUCCESS:
                    SignetResultFactory.putSuccessInfo();
                    finishWithResult();
                    break;
                case MSG_USER_CANCEL:
                    // A cancel writes a fixed error code and message, and the result map is then
                    // delivered like any other result.
                    SignetResultFactory.resultMap.put("ERR_CODE", "0x11000001");
                    SignetResultFactory.resultMap.put("ERR_MSG", "用户取消操作");
                    finishWithResult();
                    break;
                case MSG_ACTIVITY_FINISH:
                // These messages finish without adding anything to the result map here.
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

    /**
     * Chooses the step after a successful network check. Registration requests run a precheck,
     * recovery and anonymous requests activate the device directly, signet-based recovery opens a
     * local page, and all other requests log in first.
     */
    private void onNetChecked() {
        switch (reqCode) {
            case CoreConstsInterface.RequestCodeConsts.REQ_REG:
            case CoreConstsInterface.RequestCodeConsts.REQ_REG_CORDINATE_WITHPIN:
                startReq(new PrecheckRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT:
            case CoreConstsInterface.RequestCodeConsts.REQ_ANONYMOUS_REG:
            case CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT_WITHPIN:
                startReq(new ActiveDeviceRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.REQ_FINDBAK_BY_SIGNET:
                DialogUtil.closeProcessDialog();
                // FINDBACK_ENTERPRISE selects the enterprise page; any other value, including
                // null, selects the personal one.
                webView.loadUrl("FINDBACK_ENTERPRISE".equals(bundle.getString("BUNDLE_KEY_FINDBACK_BY_SIGNET")) ? PAGE_OLDUER_ENTERPRISE : PAGE_OLDUSER);
                break;
            default:
                // 其余请求先登录换取访问令牌(1080 在登录线程中直接返回用户状态)
                startReq(new AutoLoginRunnable(this, mainHandler));
                break;
        }
    }

    /**
     * Chooses the step after login. Most request codes map to a single worker, and the default
     * case covers login and signing, where the sign id decides the path.
     */
    private void onLogined() throws SignetApiException {
        switch (reqCode) {
            case CoreConstsInterface.RequestCodeConsts.REQ_ADD_SIGN:
            case CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_CERT:
                startReq(new AddSignJobIdRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DOCU_IMAGE:
                startReq(new SignDocuInitRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.REQ_ENABLE_FINGER:
                askPin();
                break;
            case CoreConstsInterface.RequestCodeConsts.REQ_DISABLE_FINGER:
                // Android P (API 28) and later use the biometric prompt; older versions use the
                // fingerprint API.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    BiometricUtil.biometric(this, mainHandler, ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID"));
                } else {
                    BiometricUtil.fingerprint(this, mainHandler, ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID"));
                }
                break;
            case CoreConstsInterface.RequestCodeConsts.RESQ_GET_ENTER_SEl_IMAGECODE:
                startReq(new EnterpriseSealImgRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.RESQ_GET_ENTER_SEAL_BASEINFO:
                startReq(new EnterpriseSealBaseRunnable(this, mainHandler));
                break;
            case CoreConstsInterface.RequestCodeConsts.RESQ_GET_ENTER_SEAL_TOTALINFO:
                startReq(new EnterpriseTotalRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.RESQ_GET_DOCU_INFO:
                startReq(new GetDocuInfoRunnable(this, mainHandler, bundle));
                break;
            case CoreConstsInterface.RequestCodeConsts.RESQ_GET_DEVICE_LIST:
                startReq(new GetDeviceListRunnable(this, mainHandler));
                break;
            case CoreConstsInterface.RequestCodeConsts.RESQ_DELETE_DEVICE:
                startReq(new DeleteDeviceRunnable(this, mainHandler, bundle));
                break;
            default:
                // A login without a sign id is complete once logged in. An id starting with DOCU_,
                // such as DOCU_1, starts document signing, and any other id, including null for
                // non-login codes, goes to data signing.
                if (reqCode == CoreConstsInterface.RequestCodeConsts.REQ_LOGIN && StringUtil.isEmpty(signId())) {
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
        if (reqCode == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN) {
            // The caller's PIN is posted as if it had been typed, so it passes through onPin like
            // keyboard input.
            AndroidUtil.sendMessage(MSG_USER_CONFIRM_SIGNDATA, bundle.getString("BUNDLE_KEY_PIN"), mainHandler);
        } else if (reqCode != CoreConstsInterface.RequestCodeConsts.REQ_ENABLE_FINGER && reqCode != CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_SINGLESIGN
                && !StringUtil.isEmpty(CoreDataBaseDao.getDaoInstance(this).getInfo(msspID, "_FINGER_ENC_RESULT"))) {
            // Reached only when the current user has a stored _FINGER_ENC_RESULT and the request
            // is neither enabling fingerprint nor offline single sign.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                BiometricUtil.biometric(this, mainHandler, msspID);
            } else {
                BiometricUtil.fingerprint(this, mainHandler, msspID);
            }
        } else {
            DialogUtil.showSafeKeyBoard(this, mainHandler);
        }
    }

    /**
     * Takes the PIN from the keyboard, the biometric unlock, or the caller, and starts the step
     * that matches reqCode.
     */
    private void onPin(String pin) {
        DialogUtil.closeKeyBoard();
        if (reqCode == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_BACK_PIN || reqCode == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN) {
            // The PIN is placed in the result map only for the two request codes that return it to
            // the caller.
            SignetResultFactory.resultMap.put("USER_PIN", pin);
        }
        if (reqCode == CoreConstsInterface.RequestCodeConsts.REQ_REG_CORDINATE_WITHPIN || reqCode == CoreConstsInterface.RequestCodeConsts.REQ_FINDBACK_CERT_WITHPIN) {
            // For collaborative certificates, the PIN is stored for later certificate generation
            // and the no-PIN activation page is loaded; no worker starts here.
            ShareStoreUtil.setInfo(this, "PIN_GEN_CERT", pin);
            webView.loadUrl(PAGE_ACTIVE_NOPIN);
        } else if (reqCode == CoreConstsInterface.RequestCodeConsts.REQ_ENABLE_FINGER) {
            startReq(new PinVerifyRunnable(this, mainHandler, ShareStoreUtil.getInfo(this, "CURRENT_MSSP_ID"), pin));
        } else if (reqCode == CoreConstsInterface.RequestCodeConsts.RESQ_REQ_OFFLINE_SINGLESIGN) {
            startReq(new OfflineSignRunnable(this, mainHandler, bundle, pin));
        } else if (reqCode == CoreConstsInterface.RequestCodeConsts.REQ_SIGN_DOCU_IMAGE || (signId() != null && signId().startsWith("DOCU_"))) {
            startReq(new SignDocFinishRunnable(this, pin, mainHandler));
        } else {
            startReq(new SignDataFinishRunnable(this, pin, mainHandler));
        }
    }

    /**
     * The single exit path for every outcome.
     */
    private void finishWithResult() {
        DialogUtil.closeProcessDialog();
        // The static field is read once into a local so that the null check and the call see the
        // same value.
        SignetBaseCallBack callBack = baseCallBack;
        if (callBack != null) {
            callBack.onSignetResult();
        } else {
            // Without a callback, the shared result map is cleared here so its entries do not
            // carry into the next request.
            SignetResultFactory.clearData();
        }
        finish();
    }
}
