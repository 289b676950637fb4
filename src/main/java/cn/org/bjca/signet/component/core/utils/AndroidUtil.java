/*
 * Static helpers shared by the signing flow's runnables and screens. handleException turns a
 * SignetApiException into "ERR_CODE" and "ERR_MSG" entries in SignetResultFactory.resultMap. Its
 * Handler overload also posts MSG_ACTIVITY_FINISH through sendMessage. reqWebRequest maps action
 * names sent from a web page to methods of SignetWebReqInterface. The rest format lock durations,
 * build a DeviceInfo from device and stored values, read trusted certificate bodies from assets,
 * and apply a fixed set of WebView settings.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.interfaces.SignetWebReqInterface;

import java.io.IOException;
import java.io.InputStream;

public class AndroidUtil implements CoreConstsInterface.ErrCodeConsts ,
        CoreConstsInterface.ExceptionCodeConsts {

    /**
     * Each WEB_ constant is an action name that reqWebRequest matches; the strings must match the
     * names the page sends.
     */
    private static final String WEB_BACK_TO_REG = "backToRegister" ;

    private static final String WEB_ENTER_ACTIVE_DEVICE = "enterpriseActiveDevice" ;

    private static final String WEB_SIGN_SETTING_BACK = "signSettingBack" ;

    private static final String WEB_ACTIVE_USER = "activeUser" ;

    private static final String WEB_REACTIVE = "reactive" ;

    private static final String WEB_SHOW_TOAST = "showToast" ;

    private static final String WEB_ALERT_ERROR = "alertWarnig" ;

    private static final String WEB_INPUT_NUMBER = "inputNumber" ;

    private static final String WEB_MSG_ON_SUBMITINFO = "onSubmitIDInfo" ;

    private static final String WEB_USER_ACTIVE_DEVICE = "userActiveDevice" ;

    private static final String WEB_MSG_ERR_BACK = "messgeErrorBack" ;

    /**
     * Picks the largest whole unit using integer division: 7200 gives "2小时", 3600 gives "1小时",
     * 3599 gives "59分钟", 125 gives "2分钟" and 45 gives "45秒".
     */
    public static String showLockTime(long interval){
        if(interval >= 3600L){
            return String.valueOf(interval / 3600L) + "小时";
        } else if(interval >= 60L &&
                interval <= 3600L){
            return String.valueOf(interval / 60L) + "分钟";
        } else {
            return String.valueOf(interval) + "秒";
        }
    }

    public static void handleException(SignetApiException e){
        // The exception's own code is replaced by its entry in servClientErrCodeMap when one
        // exists, so callers read the client-facing code; codes without an entry pass through
        // unchanged.
        String resultErrCode = ( SignetCoreApiConfig.servClientErrCodeMap.containsKey(e.getSignetExceptionCode()) ?
                SignetCoreApiConfig.servClientErrCodeMap.get(e.getSignetExceptionCode()) :
                e.getSignetExceptionCode()) ;

        SignetResultFactory.resultMap.put("ERR_CODE" , resultErrCode );
        SignetResultFactory.resultMap.put("ERR_MSG" , e.getMessage());
    }

    /**
     * Same recording as the overload above, followed by MSG_ACTIVITY_FINISH to the handler, so the
     * result is in resultMap before the screen reacts to the message.
     */
    public static void handleException(SignetApiException e , Handler handler){
        String resultErrCode = ( SignetCoreApiConfig.servClientErrCodeMap.containsKey(e.getSignetExceptionCode()) ?
                SignetCoreApiConfig.servClientErrCodeMap.get(e.getSignetExceptionCode()) :
                e.getSignetExceptionCode()) ;

        SignetResultFactory.resultMap.put("ERR_CODE" , resultErrCode );
        SignetResultFactory.resultMap.put("ERR_MSG" , e.getMessage());

        sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_ACTIVITY_FINISH , null , handler);
    }

    /**
     * 根据webReqName 分类执行不同的操作
     * @param handler
     * @param reqName
     * @param reqVal
     */
    public static void reqWebRequest(
                                     SignetWebReqInterface handler ,
                                     String reqName ,
                                     String reqVal){
        // A String switch, so a null reqName throws NullPointerException; unknown names match no
        // case and nothing is called. backToRegister and signSettingBack both lead to
        // signSettingBack.
        switch (reqName){
            // 返回用户登陆界面
            case WEB_BACK_TO_REG :
            case WEB_SIGN_SETTING_BACK :
                handler.signSettingBack();
                break ;
            // 激活用户
            case WEB_ACTIVE_USER :
                handler.activeUser(reqVal);
                break ;
            // 企业 激活按钮
            case WEB_ENTER_ACTIVE_DEVICE :
                handler.enterpriseActiveDevice(reqVal);
                break ;
            // 重新激活
            case WEB_REACTIVE :
                handler.reactive();
                break ;
            // 显示toast
            case WEB_SHOW_TOAST :
                handler.showToast(reqVal);
                break ;
            case WEB_ALERT_ERROR :
                handler.alertWarnig(reqVal);
                break ;
            case WEB_INPUT_NUMBER :
                handler.inputNumber(reqVal);
                break ;
            case WEB_MSG_ON_SUBMITINFO :
                handler.onSubmitIDInfo(reqVal);
                break ;
            case WEB_USER_ACTIVE_DEVICE :
                handler.userActiveDevice(reqVal);
                break ;
            case WEB_MSG_ERR_BACK :
                handler.messgeErrorBack();
                break ;
        }
    }

    public static void sendMessage(int msgWhat , Object extraObjc  , Handler handler){
        // Message.obtain reuses a pooled message instead of allocating a new one; msg.obj stays
        // null when no extra object is given.
        Message msg = Message.obtain();
        msg.what = msgWhat ;
        if(extraObjc != null){
            msg.obj = extraObjc;
        }
        handler.sendMessage(msg);
    }

    public static DeviceInfo getDeviceInfo(Context cx){
        DeviceInfo deviceInfo = new DeviceInfo() ;

        // When the old stored "KEY_SEED_RANDOM" value is non-empty, the stored "PROJECT_SUFFIX" is
        // appended to the device ID, falling back to the literal default; otherwise the bare
        // device ID is used.
        if(!StringUtil.isEmpty(ShareStoreUtil.getOldInfo(
                cx , "KEY_SEED_RANDOM")))
        {
            deviceInfo.setImei(
                    DeviceInfoUtil.getDeviceId(cx) +
                            ShareStoreUtil.getInfo(cx ,
                                    "PROJECT_SUFFIX" ,
                                    "SIGNET_SDK2.1"));
        } else {
            deviceInfo.setImei(DeviceInfoUtil.getDeviceId(cx));
        }

        deviceInfo.setImsi(DeviceInfoUtil.getMobile(cx));

        deviceInfo.setOsVersion(DeviceInfoUtil.getOSVersion());

        deviceInfo.setDeviceName(DeviceInfoUtil.getName());

        deviceInfo.setWifiSSID(DeviceInfoUtil.getWifiSSID(cx));

        deviceInfo.setWifiSSID("");

        deviceInfo.setAppVersion("");

        return deviceInfo ;
    }

    /**
     * Returns one entry per file under the assets folder "MsspClient/certs", in the order
     * AssetManager.list gives, each holding the PEM body with the BEGIN/END markers and outer
     * whitespace removed.
     */
    public static String[] getTrustCert(Context context) throws Exception {
        String[] certs = null ;
        InputStream is = null ;

        AssetManager am = context.getResources().getAssets();

        String[] certlist = am.list("MsspClient/certs") ;

        certs = new String[certlist.length] ;

        for(int i = 0 ; i < certlist.length ; i++){
            try {
                is = am.open("MsspClient/certs" + "/" +certlist[i]);
                // The buffer is sized from available() and filled by a single read call.
                int len = is.available();
                byte[] buffer = new byte[len];
                is.read(buffer);
                certs[i] = new String(
                        buffer ,
                        "UTF-8").
                        replace("-----BEGIN CERTIFICATE-----", "").
                        replace("-----END CERTIFICATE-----", "").trim();
            } catch (IOException e) {
                // An IOException becomes the message mapped to code 2002 in signetExceptionMap;
                // any other exception keeps its own message.
                throw new SignetApiException(
                        SignetCoreApiConfig.signetExceptionMap.get(
                                Integer.valueOf(2002)));

            } catch (Exception exp) {

                throw new SignetApiException(
                        exp.getMessage());
            } finally {

                is.close();
            }
        }

        return certs ;
    }

    /**
     * Switches off file and content access for the page while turning on JavaScript, DOM storage,
     * plugins and script-opened windows; the chrome client is set so that JavaScript dialogs are
     * handled.
     */
    public static void initWebView(WebView wb , Context context){
        WebSettings mWebSettings = wb.getSettings() ;

        wb.setWebChromeClient(new WebChromeClient());

        // 设置不允许访问文件
        mWebSettings.setAllowFileAccess(false);

        // 设置不允许file URL中的js访问其他文件
        mWebSettings.setAllowFileAccessFromFileURLs(false);

        // 设置不允许访问content URL
        mWebSettings.setAllowContentAccess(false);

        // 设置不允许file URL中的js访问任意来源
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        // 设置缓存模式
        mWebSettings.setCacheMode(0);

        // webView开启javascript支持
        mWebSettings.setJavaScriptEnabled(true);

        //是否允许 WebView 使用 DOM storage
        mWebSettings.setDomStorageEnabled(true);

        //是否保存表单数据
        mWebSettings.setSavePassword(false);

        // 开启插件 通常表示支持手机flash
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        // 自动加载图像
        mWebSettings.setLoadsImagesAutomatically(true);

        //设置JavaScript是否可以打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 低版本系统上移除系统注入的JS接口
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Below API 17 the system adds these JS interfaces itself, so they are removed here.
            wb.removeJavascriptInterface("searchBoxJavaBridge_");
            wb.removeJavascriptInterface("accessibility");
            wb.removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
