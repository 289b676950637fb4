/*
 * Holds the SDK's static lookup tables and its start-up setup. The static block fills maps from
 * server error codes to client codes, maps from exception and permission codes to messages, and
 * sets that group request codes by what they need (network, camera, storage, certificate
 * generation, signing). init reads the JSON asset files and stores their values through
 * ShareStoreUtil. It first stores the compatibility values, falling back to defaults on any
 * failure. It then stores the app id and server URL only when they are not yet stored, installs a
 * trust certificate when the self-signed flag is true, and seeds one-time values.
 */
package cn.org.bjca.signet.component.core.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import cn.org.bjca.signet.component.core.bean.params.CoreApiConfigBean;
import cn.org.bjca.signet.component.core.bean.params.ProjectCompatibility;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.utils.AndroidUtil;
import cn.org.bjca.signet.component.core.utils.CalculateUtil;
import cn.org.bjca.signet.component.core.utils.HttpUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 电子签章功能组件初始化配置获取
 */
public class SignetCoreApiConfig implements CoreConstsInterface.ExceptionCodeConsts,
        CoreConstsInterface.PermissionConst, CoreConstsInterface.RequestCodeConsts {

    /**
     * Maps a permission code to its Android permission name; only 256 and 257 have entries, while
     * signetPermissionMap also has prompts for 16777474 and 16777475.
     */
    public static HashMap<Integer, String> signetPermissionInfoMap = new HashMap<Integer, String>();
    public static HashMap<Integer, String> signetPermissionMap = new HashMap<Integer, String>();
    public static HashMap<Integer, String> signetExceptionMap = new HashMap<Integer, String>();
    /**
     * A request code can sit in several sets at once; for example, RESQ_REQ_OFFLINE_SINGLESIGN is
     * in noNetReqSet, needNetReqSet and needStorageReqSet.
     */
    public static Set<Integer> noNetReqSet = new HashSet<Integer>();
    public static Set<Integer> needCameraReqSet = new HashSet<Integer>();
    public static Set<Integer> needStorageReqSet = new HashSet<Integer>();
    public static Set<Integer> needNetReqSet = new HashSet<Integer>();
    public static Set<Integer> genCertReqSet = new HashSet<Integer>();
    public static Set<Integer> signDataReqSet = new HashSet<Integer>();
    /**
     * Asset file names that init opens; configFileName is read only when the app id or server URL
     * is not yet stored.
     */
    public static String configFileName = "signet_config.json";
    public static String compatFileName = "projectCompatibility.json";
    public static HashMap<String,String> servClientErrCodeMap = new HashMap<>();
    public static boolean isUsing = false;

    static {
        // 服务端错误码到客户端错误码的映射
        servClientErrCodeMap.put("0x14300001","0x14300001");

        // More than one server code can map to one client code: 0x80004004 and 0x8000402C both
        // become 0x8180000A, while 0x14300001 and "0" map to themselves.
        servClientErrCodeMap.put("0x8000100D","0x8120000A");
        servClientErrCodeMap.put("0x8000100C","0x81200003");
        servClientErrCodeMap.put("0x8000100E","0x81200006");
        servClientErrCodeMap.put("0x80001008","0x8120000B");

        servClientErrCodeMap.put("0x8000300A","0x81800009");
        servClientErrCodeMap.put("0x80004004","0x8180000A");
        servClientErrCodeMap.put("0x8000402C","0x8180000A");
        servClientErrCodeMap.put("0x80001009","0x81200001");
        servClientErrCodeMap.put("0","0");


        signetExceptionMap.put(2001, "网络异常");
        signetExceptionMap.put(-1, "未知异常");
        signetExceptionMap.put(2002, "assets目录下未设置可信证书");

        signetPermissionMap.put(256, "为正确使用功能，请开启相机权限");
        signetPermissionMap.put(257, "为正确使用功能，请开启指纹权限");
        signetPermissionMap.put(16777474, "为正确使用功能，请开启设备信息或电话权限");
        signetPermissionMap.put(16777475,"为正确使用功能，请开启存储权限");
        signetPermissionInfoMap.put(256, "android.permission.CAMERA");
        signetPermissionInfoMap.put(257, "android.permission.USE_FINGERPRINT");

        noNetReqSet.add(REQ_SELF_REG_GET_OCR);
        noNetReqSet.add(RESQ_REQ_OFFLINE_SINGLESIGN);
        noNetReqSet.add(RESQ_LIVECHECK_ONLY);
        noNetReqSet.add(REQ_QR_SCAN);

        needNetReqSet.add(REQ_ENABLE_FINGER);
        needNetReqSet.add(REQ_DISABLE_FINGER);
        needNetReqSet.add(REQ_ADD_SIGN);
        needNetReqSet.add(REQ_SIGN_DATA);
        needNetReqSet.add(REQ_LOGIN);
        needNetReqSet.add(REQ_QR_LOGIN);
        needNetReqSet.add(REQ_QR_SIGN_DATA);
        needNetReqSet.add(RESQ_REQ_OFFLINE_SINGLESIGN);
        needNetReqSet.add(RESQ_REQ_OFFLINE_BATCHSIGN);
        needNetReqSet.add(RESQ_REQ_OFFLINE_CERT);
        needNetReqSet.add(REQ_SIGN_DOCU_IMAGE);
        needNetReqSet.add(RESQ_SIGN_DATA_WITH_PIN);
        needNetReqSet.add(RESQ_SIGN_DATA_BACK_PIN);
        needNetReqSet.add(RESQ_GET_DOCU_INFO);
        needNetReqSet.add(RESQ_GET_DEVICE_LIST);
        needNetReqSet.add(RESQ_GET_ENTER_SEl_IMAGECODE);
        needNetReqSet.add(RESQ_GET_ENTER_SEAL_BASEINFO);
        needNetReqSet.add(RESQ_GET_ENTER_SEAL_TOTALINFO);
        needNetReqSet.add(RESQ_CHECK_STATE);
        needNetReqSet.add(REQ_REG_CORDINATE_WITHPIN);
        needNetReqSet.add(REQ_FINDBACK_CERT_WITHPIN);

        needCameraReqSet.add(REQ_QR_REG);
        needCameraReqSet.add(REQ_QR_LOGIN);
        needCameraReqSet.add(REQ_QR_SIGN_DATA);
        needCameraReqSet.add(REQ_QR_SCAN);
        needCameraReqSet.add(REQ_SELF_REG);
        needCameraReqSet.add(REQ_SELF_REG_GET_OCR);
        needCameraReqSet.add(REQ_PICTURE_HANDWRITING);
        needCameraReqSet.add(RESQ_LIVECHECK_ONLY);

        needStorageReqSet.add(RESQ_REQ_OFFLINE_CERT);
        needStorageReqSet.add(RESQ_REQ_OFFLINE_SINGLESIGN);

        genCertReqSet.add(REQ_QR_REG);
        genCertReqSet.add(REQ_REG);
        genCertReqSet.add(REQ_SELF_REG);
        genCertReqSet.add(REQ_FINDBACK_CERT);
        genCertReqSet.add(REQ_FINDBAK_BY_SIGNET);
        genCertReqSet.add(REQ_REG_CORDINATE_WITHPIN);
        genCertReqSet.add(REQ_FINDBACK_CERT_WITHPIN);

        signDataReqSet.add(REQ_SIGN_DATA);
        signDataReqSet.add(REQ_LOGIN);
        signDataReqSet.add(REQ_QR_LOGIN);
        signDataReqSet.add(REQ_QR_SIGN_DATA);
        signDataReqSet.add(REQ_SIGN_DOCU_IMAGE);
        signDataReqSet.add(RESQ_SIGN_DATA_BACK_PIN);
        signDataReqSet.add(REQ_SET_HANDWRITING);
        signDataReqSet.add(REQ_PICTURE_HANDWRITING);
    }

    /**
     * Throws SignetApiException when the config asset cannot be read or the trust certificate
     * cannot be set; a failure while reading the compatibility asset never escapes.
     */
    public static void init(Context context) throws SignetApiException{

        StringBuilder strBuilder = new StringBuilder();
        // Any exception here, including a missing asset, a parse failure or a null field reaching
        // trim, lands in the catch below.
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(compatFileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                strBuilder.append(line);
            }
            bf.close();

            String compatJson = strBuilder.toString();
            // The whole compatibility JSON is written to the log at error level.
            Log.e("compatJson", compatJson);
            ProjectCompatibility projectCompatibility = JsonUtil.json2Object(compatJson, ProjectCompatibility.class);
            ShareStoreUtil.setInfo(context, "PROJECT_SUFFIX", projectCompatibility.getprojectSuffix().trim());
            ShareStoreUtil.setInfo(context, "YWQ_DEVICE",  projectCompatibility.getYwqDevice().trim());

        } catch (Exception e) {
            // Defaults replace both keys together, so a PROJECT_SUFFIX stored just before a
            // failing YWQ_DEVICE read is overwritten as well.
            ShareStoreUtil.setInfo(context, "PROJECT_SUFFIX", "SIGNET_SDK2.1");
            ShareStoreUtil.setInfo(context, "YWQ_DEVICE", "IMEI_CONFIG");
        }

        String appIdTemp = ShareStoreUtil.getInfo(context, "APP_ID");
        String signetServUrlTemp = ShareStoreUtil.getInfo(context, "SERV_URL");

        // The config asset is read only while either value is empty; once both are stored, later
        // edits to the asset are not picked up by init.
        if (TextUtils.isEmpty(appIdTemp) || TextUtils.isEmpty(signetServUrlTemp)) {
            StringBuilder strBuilderTemp = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(configFileName)));
                String line = "";
                while ((line = bf.readLine()) != null) {
                    strBuilderTemp.append(line);
                }
                bf.close();
            } catch (IOException e) {
                throw new SignetApiException("assets目录下配置文件缺失");
            }

            String configJson = strBuilderTemp.toString();
            Log.e("configJson", configJson);
            CoreApiConfigBean apiConfigBean = JsonUtil.json2Object(configJson, CoreApiConfigBean.class);
            //保存AppId,SERV_URL用于调用
            ShareStoreUtil.setInfo(context, "APP_ID", apiConfigBean.getAppId().trim());
            // The contains check runs on the untrimmed value and the suffix is added after
            // trimming, so "X" is stored as "X/MSSPServer/", and "X/" becomes "X//MSSPServer/".
            if (!apiConfigBean.getSignetServUrl().contains("/MSSPServer/")) {
                ShareStoreUtil.setInfo(context, "SERV_URL", apiConfigBean.getSignetServUrl().trim() + "/MSSPServer/");
            } else {
                ShareStoreUtil.setInfo(context, "SERV_URL", apiConfigBean.getSignetServUrl().trim());
            }
            // A missing or empty flag is stored as "false", so the else branch on later runs finds
            // a definite value.
            ShareStoreUtil.setInfo(context, "USE_SELF_SIGN_CERT", StringUtil.isEmpty(apiConfigBean.getUseSelfSignCert()) ? "false" : apiConfigBean.getUseSelfSignCert().trim());

            // The certificate is installed only for "true" in any letter case, and a loading
            // failure is rethrown with just its message.
            if (!StringUtil.isEmpty(apiConfigBean.getUseSelfSignCert()) && apiConfigBean.getUseSelfSignCert().equalsIgnoreCase("true")) {
                try {
                    HttpUtil.setTrustCert(AndroidUtil.getTrustCert(context));
                } catch (Exception e) {
                    throw new SignetApiException(e.getMessage());
                }
            }
        } else {
            // When stored settings are reused, the stored self-signed certificate flag decides
            // whether the trust certificate is set on this path.
            if ("true".equalsIgnoreCase(ShareStoreUtil.getInfo(context, "USE_SELF_SIGN_CERT"))) {
                try {
                    HttpUtil.setTrustCert(AndroidUtil.getTrustCert(context));
                } catch (Exception e) {
                    throw new SignetApiException(e.getMessage());
                }
            }
        }

        // The random seed is generated only once and is kept across later init calls.
        if (StringUtil.isEmpty(ShareStoreUtil.getInfo(context, "SEED_RANDOM"))) {
            ShareStoreUtil.setInfo(context, "SEED_RANDOM", CalculateUtil.generateRandom(32));
        }
        // Privacy mode defaults to "0" only when nothing is stored yet, so a value set elsewhere
        // is kept.
        if (StringUtil.isEmpty(ShareStoreUtil.getInfo(context, "SHOW_PRIVACY_MODE"))) {
            ShareStoreUtil.setInfo(context, "SHOW_PRIVACY_MODE", String.valueOf(0));
        }
    }
}
