/*
 * Holds the process-wide static result state of the signing component: string keys, a result map
 * that request handlers fill, and helpers that turn that map into a result object and then reset
 * everything. Subclass factories such as SignDataResultFactory read the same static maps. A
 * request's values must therefore be written before a create method runs. Both create methods
 * shown end by calling clearData, which wipes the maps and drops the active callback, request
 * thread and dialogs. The maps are single static instances, so one request's values stay visible
 * to every factory until clearData runs.
 */
package cn.org.bjca.signet.component.core.factory;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;
import cn.org.bjca.signet.component.core.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果对象工厂类，存储对象及返回结果对象
 */

public class SignetResultFactory {

    /**
     * 回调使用到的若干key
     */
    public static final String ERR_CODE = "ERR_CODE";//错误码
    public static final String ERR_MSG = "ERR_MSG";//错误信息

    public static final String USER_NAME = "USER_NAME";//用户姓名
    public static final String USER_ID_CARD_NUMBER = "USER_ID_CARD_NUMBER";//用户身份证号码
    public static final String USER_MOBILE = "USER_MOBILE";//用户手机号码
    public static final String USER_PIN = "USER_PIN";//用户p7字符串
    public static final String USER_MSSPID = "USER_MSSPID";//用户在公安系统中的证件ID
    public static final String USER_SIGN_IMAGE = "USER_SIGN_IMAGE";//签名Base图像字符串
    public static final String USER_STATE_CODE = "USER_STATE_CODE";//用户状态码
    public static final String USER_SELFREGISTER = "USER_SELFREGISTER";//自注册状态码（免审核时使用）

    public static final String USER_ID_CARD_TYPE = "USER_ID_CARD_TYPE";//用户证件类型
    public static final String USER_SEX = "USER_SEX";//用户性别
    public static final String USER_FOLK = "USER_FOLK";//用户名族
    public static final String USER_BIRTHDAY = "USER_BIRTHDAY";//用户生日
    public static final String USER_ADDRESS = "USER_ADDRESS";//用户地址
    public static final String USER_ID_CARD_PERIOD = "USER_ID_CARD_PERIOD";//用户证件有效期限
    public static final String USER_ID_CARD_ISSUE = "USER_ID_CARD_ISSUE";//用户证件签发
    public static final String USER_ID_CARD_HEAD_IMGBASE64 = "USER_ID_CARD_HEAD_IMGBASE64";//身份证头像区base64
    public static final String USER_ID_CARD_INFOSIDE_IMGBASE64 = "USER_ID_CARD_INFOSIDE_IMGBASE64";//身份证正面base64
    public static final String USER_ID_CARD_FLAGSIDE_IMGBASE64 = "USER_ID_CARD_FLAGSIDE_IMGBASE64";//身份证反面base64

    public static final String DEVICE_LIST = "DEVICE_LIST";//设备列表
    public static final String REQ_CODE = "REQ_CODE";//请求码


    public static final String DOCU_STATUS = "DOCU_STATUS";//文件签署状态
    public static final String DOCU_URL = "DOCU_URL";//文件预览url
    public static final String ENTERPRISE_SEAL_LIST = "ENTERPRISE_SEAL_LIST";//印章列表

    public static final String ENTERPRISE_NAME = "ENTERPRISE_NAME";//企业名称
    public static final String ENTERPRISE_SEAL_IMAGE = "ENTERPRISE_SEAL_IMAGE";//印章图片
    public static final String ENTERPRISE_SEAL_TOTAL = "ENTERPRISE_SEAL_TOTAL";//印章总数

    public static final String TEMP_SIGNDOC_INIT_RESULT = "TEMP_SIGNDOC_INIT_RESULT";//VO对象signDataVO
    public static final String TEMP_SIGNINIT_RESULT = "TEMP_SIGNINIT_RESULT";//signInitIn
    public static final String TEMP_PRECHECK_RESULT = "TEMP_PRECHECK_RESULT";//用户预检查结果preCheckVO
    public static final String TEMP_ID_POSPIC_FIELD="TEMP_ID_POSPIC_FIELD";//证件正面图片域
    public static final String TEMP_ID_NEGPIC_FIELD="TEMP_ID_NEGPIC_FIELD";//证件反面图片域

    public static final String SIGN_DATA_JOB_ID = "SIGN_DATA_JOB_ID";//签署结果标识
    public static final String SIGN_DATA_LIST = "SIGN_DATA_LIST";//文件签署集合
    public static final String USER_CERT = "USER_CERT";//签章用户证书

    public static final String QR_SCAN_CODE = "QR_SCAN_CODE";//扫描二维码结果

    public static final String TEMP_ADD_SIGN_RESULT = "TEMP_ADD_SIGN_RESULT"; //资源请求返回VO对象addSignResultVO

    public static final String OFFLINE_SIGNATURE = "OFFLINE_SIGNATURE";//离线签名signature
    public static final String OFFLINE_CERT = "OFFLINE_CERT";//离线签名证书

    public static final String TEMP_BESTFACE_PATH = "TEMP_BESTFACE_PATH";//最佳人脸图片路径
    public static final String LIVECHECK_BEST_FACE_IMAGE = "LIVECHECK_BEST_FACE_IMAGE";//活体检测人脸base64
    public static final String TEMP_DOCU_ID = "TEMP_DOCU_ID";//文件id

    public static final String SEAL_LOCATION = "SEAL_LOCATIONA";//印章展示位置
    public static final String DOCU_SEAL_IMAGE = "DOCU_SEAL_IMAGE";//盖章文件展示图片
    /**
     * These two hold slash-prefixed .jpg names rather than key text, and no code shown here uses
     * them as map keys.
     */
    public static final String IDCARD_INFOSIDE_IMG_PATH = "/TEMP_USER_IDCARD_INFOSIDE.jpg";//身份证正面
    public static final String IDCARD_FLAGSIDE_IMG_PATH = "/TEMP_USER_IDCARD_FLAGSIDE.jpg";//身份证反面
    public static final String TEMP_OCR_CURRENT_TIME = "TEMP_OCR_CURRENT_TIME";//当前时间
    public static final String TEMP_OCR_CONFIG = "TEMP_OCR_CONFIG";// OCR识别相关信息

    //所有响应返回结果使用的map对象
    public volatile static Map<String,String> tmpResult = new HashMap<String, String>();
    /**
     * resultMap holds mixed values, such as strings and lists, keyed by the constants above;
     * clearData empties it and tmpResult but leaves ocrInfoMap untouched, so OCR values outlive a
     * finished request.
     */
    public volatile static Map<String,Object> resultMap = new HashMap<String,Object>();

    //OCR返回结果
    public volatile static Map<String,String> ocrInfoMap = new HashMap<String,String>();

    //创建基础响应对象
    public final static SignetBaseResult createBaseResult(){
        // ERR_CODE and ERR_MSG are read before clearData empties the map; a missing key gives the
        // text "null" through String.valueOf, not a null field.
        SignetBaseResult baseResult = new SignetBaseResult();
        baseResult.setErrCode(String.valueOf(resultMap.get(ERR_CODE)));
        baseResult.setErrMsg(String.valueOf(resultMap.get(ERR_MSG)));
        clearData();
        return baseResult;
    }
    //设置code为成功
    public static void putSuccessInfo(){
        // Writes fixed code and message text under ERR_CODE and ERR_MSG; call it before a create
        // method, because those methods read these keys and clearData then erases them.
        resultMap.put(ERR_CODE, "0x00000000");
        resultMap.put(ERR_MSG, "\u6210\u529f");
    }

    //清空数据
    public final static void clearData(){
        //清空回调
        SignetCoreApiActivity.baseCallBack = null;
        //清楚线程
        SignetCoreApiActivity.signetReqThread = null;
        //清空map
        tmpResult.clear();
        // After both maps are emptied, the keyboard, tip and select windows are closed, and
        // SignetCoreApiConfig.isUsing is set back to false as the final step.
        resultMap.clear();
        //关闭所有Window弹窗
        DialogUtil.closeKeyBoard();
        DialogUtil.closeTipWindow();
        DialogUtil.closeSelectWindow();
        //重置标识为false
        SignetCoreApiConfig.isUsing = false;
    }
}
