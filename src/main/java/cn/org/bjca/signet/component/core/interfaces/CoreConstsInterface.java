/*
 * Shared constants for the signing component, grouped into nested interfaces by purpose: bundle
 * keys, relative server request paths, identity document codes, names of optional component
 * classes and methods, window widget ids, string prefixes, certificate policy words, numeric
 * message, request, permission and exception codes, error codes with their messages, prompt texts,
 * user and operation states, and storage key names. No type here has methods or mutable state.
 * Strings must be compared with equals and match exactly, case included. Every field is a
 * compile-time constant except OFFLINE_SIGN_CACHE_FOLDER, which is built by a method call when
 * ServInterfaceConst is initialized.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.utils.StringUtil;

/**
 * Holds no members of its own; every constant sits in a nested interface and is read as
 * CoreConstsInterface.Group.NAME. Nested interfaces are implicitly public and static, and their
 * fields public static final, so writing those modifiers changes nothing. Compile-time constants
 * are copied into the classes that use them, so after a value changes every user must be
 * recompiled to see it.
 */
public interface CoreConstsInterface {

    /**
     * Each key's value is the same text as its constant name, so two keys can collide only if
     * their names do; keeping that pattern for a new key keeps it unique.
     */
    public interface BundleConsts {
        String BUNDLE_KEY_MSSP_ID                   = "BUNDLE_KEY_MSSP_ID";
        String BUNDLE_KEY_ENTER_ORG                 = "BUNDLE_KEY_ENTER_ORG";
        String BUNDLE_KEY_USER_NAME                 = "BUNDLE_KEY_USER_NAME";
        String BUNDLE_KEY_USER_CARDNUMBER           = "BUNDLE_KEY_USER_CARDNUMBER";
        String BUNDLE_KEY_CARD_TYPE                 = "BUNDLE_KEY_CARD_TYPE";
        String BUNDLE_KEY_FINDBACK_BY_SIGNET        = "BUNDLE_KEY_FINDBACK_BY_SIGNET";
        String BUNDLE_KEY_USER_MOBILE               = "BUNDLE_KEY_USER_MOBILE";
        String BUNDLE_KEY_DEVICE_ID                 = "BUNDLE_KEY_DEVICE_ID";
        String BUNDLE_KEY_GEN_CERT_PIN              = "BUNDLE_KEY_GEN_CERT_PIN";
        String BUNDLE_KEY_PIN                       = "BUNDLE_KEY_PIN";
        String BUNDLE_KEY_REQ_CODE                  = "BUNDLE_KEY_REQ_CODE";
        String BUNDLE_KEY_DOCU_ID                   = "BUNDLE_KEY_DOCU_ID";
        String BUNDLE_KEY_DOCU_IMAGE                = "BUNDLE_KEY_DOCU_IMAGE";
        String BUNDLE_KEY_SIGN_ID                   = "BUNDLE_KEY_SIGN_ID";
        String BUNDLE_KEY_ACTIVE_CODE               = "BUNDLE_KEY_ACTIVE_CODE";
        String BUNDLE_KEY_ANONYMOUS_ID              = "BUNDLE_KEY_ANONYMOUS_ID";
        String BUNDLE_KEY_ANONYMOUS_AUTHCODE        = "BUNDLE_KEY_ANONYMOUS_AUTHCODE";
        String BUNDLE_KEY_ADD_SIGN_TYPE             = "BUNDLE_KEY_ADD_SIGN_TYPE";
        String BUNDLE_KEY_ADD_SIGN_ALGO             = "BUNDLE_KEY_ADD_SIGN_ALGO";
        String BUNDLE_KEY_ADD_SIGN_DATATYPE         = "BUNDLE_KEY_ADD_SIGN_DATATYPE";
        String BUNDLE_KEY_ADD_MEMO                  = "BUNDLE_KEY_ADD_MEMO";
        String BUNDLE_KEY_OFFLINE_SIGN_TEXT         = "BUNDLE_KEY_OFFLINE_SIGN_TEXT";
        String BUNDLE_KEY_IMAGEID                   = "BUNDLE_KEY_IMAGEID";
        String BUNDLE_KEY_LIVEACTION_NUMBER         = "BUNDLE_KEY_LIVEACTION_NUMBER";
        String BUNDLE_KEY_IDCARD_POSPIC_FIELD       = "BUNDLE_KEY_IDCARD_POSPIC_FIELD";
        String BUNDLE_KEY_IDCARD_NEGPIC_FIELD       = "BUNDLE_KEY_IDCARD_NEGPIC_FIELD";
    }

    public interface ServInterfaceConst {
        /**
         * The success marker is the one-character string "0", which does not equal
         * ErrCodeConsts.SUCCESS_CODE "0x00000000", so a string check against one never matches the
         * other.
         */
        String RESP_SUCCESS                         = "0";

        /**
         * url path to call msspServ interface
         */
        String REQ_GET_APP_CONFIG                   = "m2/getappconfig";
        /**
         * Like REQ_GET_APP_CONFIG, every request path has no leading slash, so whatever joins it
         * to a base address must supply the separator. Most sit under "m2/" and a few under "m/";
         * the same tail under each prefix is a different path.
         */
        String REQ_GET_APP_POLICY                   = "m2/getapppolicy";
        String REQ_PRECHECK                         = "m2/precheck";
        String REQ_OFFLINE_CERT                     = "m2/reqlocalcert";
        String REQ_REQUEST_CERT                     = "m2/reqcert";
        String RESQ_GET_KEY_STATE                   = "m2/getuserkeystate";
        /**
         * A local folder path rather than a request path, built at interface initialization as "/"
         * + the first 4 characters of the Base64 text of a fixed ASCII word + "/" + the first 6
         * characters of the Base64 text of "offlineSignCache", 12 characters in all. If
         * base64Encode gives standard Base64 without line breaks, the 4-byte and 16-byte inputs
         * encode to 8 and 24 characters, so both substrings fit and neither reaches "=" padding. A
         * shorter result would make substring throw and fail initialization of this interface.
         */
        String OFFLINE_SIGN_CACHE_FOLDER            = "/" + StringUtil.base64Encode("BJCA".getBytes()).substring(0, 4) + "/" + StringUtil.base64Encode("offlineSignCache".getBytes()).substring(0, 6);
        String REQ_UPLOAD_ID_CARD_IMG               = "m2/uploadidcardimage";
        String REQ_UPLOAD_LIVE_IMG                  = "m2/uploadliveimage";
        String RESQ_UPDATE_PERSONAL_SEAL            = "m/updatepersonalseal";
        String REQ_ENTERPRISE_SEAL                  = "m2/getenterpriseseal";
        String REQ_ENTERPRISE_SEAL_IMAGE            = "m2/getenterprisesealimage";
        String REQ_CHECK_PIN                        = "m2/checkpin";
        String REQ_SIGNDOCU_INIT                    = "m2/signdocuinit";
        String REQ_SIGNDOCU_FINISH                  = "m2/signdocufinish";
        String REQ_REACTIVE                         = "m/reactive";
        String REQ_GET_SIGN_LOCATION                = "m2/getsignlocation";
        String REQ_GET_SIGN_DATA                    = "m/getsigndata";
        String REQ_UPLOAD_OFFLINE_SIGN              = "m2/recordlocalsigndata";
        String REQ_GET_CHALLENGE_SIGNID             = "m2/reqchallengesign";
        String REQ_REG_WITH_AUTHCODE                = "m2/regwithauthcode";
        String REQ_ANONYMOUS_REG                    = "m2/regwithuseraccount";
        String REQ_ADD_SIGN_JOB                     = "m2/addsigndatajob";
        String REQ_USER_AUTOLOGIN                   = "m2/userlogin";
        String REQ_SIGN_DATA_INIT                   = "m2/signinit";
        String REQ_SIGN_DATA_FINISH                 = "m2/signdatafinish";
        /**
         * Differs from REQ_SIGN_DATA_FINISH only by its m/ prefix, so the two name distinct paths
         * with the same tail.
         */
        String REQ_SIGN_DATA_FINISH_M1              = "m/signdatafinish";
        String REQ_GET_DEVICELIST                   = "m2/getdevicelist";
        String REQ_ACTIVE_DEVICE                    = "m2/activedevice";
        String REQ_DELETE_DEVICE                    = "m2/removeuserdevice";
        String REQ_UPLOAD_REPORT                    = "m/reportbug";
        String REQ_SIGN_DATA                        = "m/signdata";
        String REQ_UPLOAD_FILE                      = "m2/uploadfile";
        String REQ_USER_ACTIVE                      = "m2/useractive";
        String REQ_USER_SELF_REG                    = "m2/selfreg";
    }

    /**
     * Two-letter upper-case codes; a value must match exactly, so lower-case "sf" does not equal
     * IDCARD_TYPE_SF.
     */
    public interface IdTypeConst {
        public static final String IDCARD_TYPE_SF = "SF";                 // 身份证
        public static final String IDCARD_TYPE_HK = "HK";                 // 港澳通行证
        public static final String IDCARD_TYPE_HZ = "HZ";                 // 护照
        public static final String IDCARD_TYPE_JG = "JG";                 // 军官证
        public static final String IDCARD_TYPE_SB = "SB";                 // 士兵证
        public static final String IDCARD_TYPE_JL = "JL";                 // 警察证
        public static final String IDCARD_TYPE_WZ = "WZ";                 // 外国人永居证
        public static final String IDCARD_TYPE_SG = "SG";                 // 士官
        public static final String IDCARD_TYPE_JI = "JI";                 // 基层
    }

    /**
     * Each *_API_NAME is a fully qualified class name and each *_FUNC a method name in that class,
     * held as plain strings. Because nothing here refers to those classes as types, renaming or
     * moving one is not caught at compile time; the mismatch shows only when the name is looked up
     * at run time, so these strings must be updated by hand.
     */
    public interface ComponentApiPath {
        String QR_API_NAME                          = "cn.org.bjca.signet.component.qr.activity.SignetQrApi";
        String QR_API_FUNC                          = "useQrFuncInvoke";
        String SEAL_API_NAME                        = "cn.org.bjca.signet.component.seal.activity.SignetSealApi";
        String SEAL_API_FUNC                        = "useSealFuncInvoke";
        /**
         * The seal class is the only entry here with two method names.
         */
        String SEAL_API_PICTURE_FUNC                = "useSealPictureFuncInvoke";
        String OCR_API_NAME                         = "cn.org.bjca.signet.component.ocr.activity.SignetOcrApi";
        String OCR_API_FUNC                         = "useOcrFuncInvoke";
        /**
         * Unlike the three classes above, this one lies outside the component package tree they
         * share.
         */
        String LIVE_CHECK_API_NAME                   = "cn.org.bjca.livecheckplugin.LiveCheckApi";
        String LIVE_CHECK_API_FUNC                   = "startLiveCheckInvoke";
    }

    /**
     * A host name plus four families of int ids for window widgets.
     */
    public interface ParamConst {
        /**
         * A bare host name with no scheme, port or path; anything that builds an address from it
         * must add those.
         */
        String hostName                             = "cloudsign.example";

        /**
         * Each window family has its own leading hex digit (6, 4, 2 and 5) with the low digits
         * counting within it, so an id from one family never equals one from another. All are
         * below 0x7FFFFFFF and stay positive as Java ints. The finger window ids run 1, 2, 4, 5.
         */
        int fwin_id_title                           = 0x60000001;
        int fwin_id_finger                          = 0x60000002;
        int fwin_id_finger_tip                      = 0x60000004;
        int fwin_id_btn                             = 0x60000005;

        int conWin_id_title                         = 0x40000001;
        int conWin_id_message                       = 0x40000002;
        int conWin_id_btn_confirm                   = 0x40000003;
        int conWin_id_btn_cancel                    = 0x40000004;
        int conWin_id_close                         = 0x40000005;

        int tipWin_id_txv_title                     = 0x20000001;
        int tipWin_id_txv_msg                       = 0x20000002;
        int tipWin_id_txv_close                     = 0x20000004;
        /**
         * Declared after the close id but numbered 3, below close at 4; only the values matter,
         * not their order in the source.
         */
        int tipWin_id_btn_pos                       = 0x20000003;

        int selectWin_id_txv_title                  = 0x50000001;
        int selectWin_id_txv_msg                    = 0x50000002;
        int selectWin_id_btn_pos                    = 0x50000003;
        int selectWin_id_btn_neg                    = 0x50000004;
        int selectWin_id_txv_close                  = 0x50000005;
    }

    /**
     * None of the five id prefixes begins another: SD_ and SDG_ part at the third character, as do
     * ENDOCG_ and ENA_, so a startsWith test for one never matches a value built with another;
     * "SDG_7".startsWith(SIGN_ID_PREFIX) is false.
     */
    public interface PrefixConst {
        /**
         * Standard data URI header for a Base64 PNG; the Base64 text of PNG bytes appended right
         * after the comma forms a complete data URI, and stripping this exact prefix leaves the
         * payload.
         */
        String SIGN_IMG_PREFIX                      = "data:image/png;base64,";
        String DOCU_ID_PREFIX                       = "DOCU_";
        String SIGN_ID_PREFIX                       = "SD_";
        String GROUP_ID_PREFIX                      = "SDG_";
        String EN_DOCU_ID_PREFIX                    = "ENDOCG_";
        String ENTER_ID_PREFIX                      = "ENA_";
    }

    /**
     * Several values here differ from their names: CERT_GENTYPE_COORDINATE is "COORDINATION", and
     * each CERT_OFFLINE_* value swaps the word order of its name, so search by value, not by name.
     */
    public interface CertPolicyConst {
        String CERT_POLICY                          = "CERT_POLICY";
        String CERT_POLICY_COUNT                    = "CERT_POLICY_COUNT";

        String CERT_GENTYPE_COORDINATE              = "COORDINATION";
        String CERT_GENTYPE_AUTHORIZE               = "AUTHORIZE";
        String CERT_GENTYPE_SOFT_CERT               = "SOFT_CERT";

        /**
         * These four values equal the four OLD_CERT_OFFLINE_* values in OldKeyConsts character for
         * character, so either constant names the same key.
         */
        String CERT_OFFLINE_RSA_LOGIN               = "CERT_OFFLINE_LOGIN_RSA";
        String CERT_OFFLINE_RSA_SIGN                = "CERT_OFFLINE_SIGN_RSA";
        String CERT_OFFLINE_SM2_LOGIN               = "CERT_OFFLINE_LOGIN_SM2";
        String CERT_OFFLINE_SM2_SIGN                = "CERT_OFFLINE_SIGN_SM2";

        String DATA_TYPE_HASH                       = "HASH";
        String DATA_TYPE_CLEAR_DATA                 = "CLEAR_DATA";
        String DATA_TYPE_TEXT                       = "TEXT";

        String CP_ALGO_RSA                          = "RSA";
        String CP_ALGO_SM2                          = "SM2";
        String CP_NO_PIN                            = "NO_PIN";
        String CP_USE_PIN                           = "USE_PIN";
        String CP_AUTH_TYPE                         = "AUTH";
        String CP_SIGN_TYPE                         = "SIGN";

        /**
         * Written without a hyphen, so a lookup expecting forms such as "SHA-256" will not match
         * these strings as they stand.
         */
        String HASH_ALGO_SHA1                       = "SHA1";
        String HASH_ALGO_SHA256                     = "SHA256";
        String HASH_ALGO_SM3                        = "SM3";
    }

    /**
     * Nineteen codes in two bands, 2020 to 2028 and 2110 to 2119, declared out of numeric order
     * but all distinct, so a switch over them has no duplicate labels; a new code must be checked
     * against both bands.
     */
    public interface MsgWhatConsts {
        int MSG_GET_OCRCONFIG_SUCCESS               = 2024;

        int MSG_LOAD_INPUT_PHONE_PAGE               = 2025;
        int MSG_GET_PRIVACY                         = 2026;
        int MSG_LIVE_CHECK_SUCCESS                  = 2023;
        int MSG_GET_NEW_PRIVACY                     = 2027;
        int MSG_EXEC_AS_USUAL                       = 2028;

        int MSG_SET_FINGER_SUCCESS                  = 2022;
        int MSG_INTO_FINDBACK_PAGE                  = 2021;
        int MSG_SIGNDATA_FINISH_SUCCESS             = 2020;

        int MSG_ACTIVITY_FINISH                     = 2110;
        int MSG_THREAD_REQ_FAIL                     = 2111;
        int MSG_NETCHECK_SUCCESS                    = 2112;
        int MSG_PRECHECK_SUCCESS                    = 2113;
        int MSG_INTO_ACTIVE_PAGE                    = 2114;
        int MSG_USER_CANCEL                         = 2115;
        int MSG_CERT_FINISH                         = 2116;
        int MSG_AUTOLOGIN_SUCCESS                   = 2117;
        int MSG_GET_SIGNDATA_SUCCESS                = 2118;
        int MSG_USER_CONFIRM_SIGNDATA               = 2119;
    }

    public interface PagesConsts {
        String PAGE_OLDUSER                         = "file:///android_asset/MsspClient/olduser.html";
        String PAGE_OLDUER_ENTERPRISE               = "file:///android_asset/MsspClient/olduseren.html";
        String PAGE_ACTIVE                          = "file:///android_asset/MsspClient/active_pin.html";
        String PAGE_ACTIVE_NOPIN                    = "file:///android_asset/MsspClient/active_nopin.html";
        String PAGE_CONFIRM_ID                      = "file:///android_asset/MsspClient/confirmID.html";
        String PRIVACY_URL                          = "https://gong.cloudsign.example/MSSPFileServer/agreement.json";
        String PAGE_INPUT_PHONE                     = "file:///android_asset/MsspClient/inputPhoneNum.html";
    }

    /**
     * Every message except ERR_MSG_NO_LIBS has a code in ErrCodeConsts with the same suffix, as
     * ERR_MSG_NO_CERT with ERR_CODE_NO_CERT and SUCCESS_MSG with SUCCESS_CODE; nothing in the
     * types ties a message to its code, so the pairing is kept only by name.
     */
    public interface ErrMsgConsts {
        /**
         * These first two end in a colon, the second with spaces around it, so text appended to
         * them reads as a label and detail; the rest are complete phrases.
         */
        String ERR_MSG_EXCEPTION                    = "异常:";
        String ERR_MSG_PARAM_EXCEPTION              = "参数异常 : ";
        String ERR_MSG_NO_LIBS                      = "暂不支持此功能";
        String ERR_MSG_NULL_PARAM                   = "参数不能为空";
        String ERR_MSG_NET_UNUSEABLE                = "网络不可用，请检查网络设置";
        String ERR_MSG_SERV_ERROR                   = "服务异常,请检查激活码或用户信息等参数是否正确";
        String ERR_MSG_PRECHECK_FAIL                = "预验证信息失败";
        String ERR_MSG_USER_UNACTIVE                = "用户未激活";
        String ERR_MSG_PRIVACY_DENEY                = "用户不接受隐私协议，功能无法正常执行";
        String ERR_MSG_NO_USER                      = "用户不存在或已注销";
        String ERR_MSG_USER_LOCKED                  = "用户被冻结";
        String ERR_MSG_NO_CERT                      = "本地无证书";
        String ERR_MSG_FINGER_NOT_SUPPORT           = "设备不支持指纹";
        String ERR_MSG_DEVICE_NO_FINGER             = "设备内无指纹";
        String ERR_MSG_WRONG_OTP                    = "短信验证码错误";
        String SUCCESS_MSG                          = "成功";
        String ERR_MSG_DEVICE_EXIST                 = "用户设备证书已注销";
        String ERR_MSG_USER_CANCEL                  = "用户取消操作";
    }

    /**
     * Codes are strings of 0x plus eight hex digits with upper-case letters, compared as text
     * rather than numbers, so "0x8000100d" does not equal ERR_CODE_NO_USER. All twenty-five are
     * distinct.
     */
    public interface ErrCodeConsts {
        /**
         * error code list
         */
        String SUCCESS_CODE                         = "0x00000000";
        String ERR_CODE_EXCEPTION                   = "0x12200000";
        String ERR_CODE_PARAM_EXCEPTION             = "0x12100000";
        String ERR_CODE_NULL_PARAM                  = "0x12200001";
        String ERR_CODE_NET_UNUSEABLE               = "0x18000002";
        String ERR_CODE_NO_USER                     = "0x8000100D";
        String ERR_CODE_USER_UNACTIVE               = "0x8000100C";
        String ERR_CODE_USER_INFO_ERROR             = "0x80001003";
        String ERR_CODE_AUTHCODE_ERR                = "0x80001009";
        String ERR_CODE_WRONG_OTP                   = "0x80001012";
        String ERR_CODE_USER_LOCKED                 = "0x8000100E";
        String ERR_CODE_SERV_ERROR                  = "0x80000000";
        String ERR_CODE_DEVICE_NO_FINGER            = "0x14200007";
        String ERR_CODE_FINGER_NOT_SUPPORT          = "0x14200004";
        String ERR_CODE_NO_CERT                     = "0x14300001";
        String ERR_CODE_PRECHECK_FAIL               = "0x81100002";
        String ERR_CODE_PERMISSION                  = "0x14100001";
        String ERR_CODE_PRIVACY_DENEY               = "0x14100002";
        String ERR_CODE_DEVICE_EXIST                = "0x80001008";
        String ERR_CODE_NUMBERS                     = "0x15100001";
        String ERR_CODE_USER_CANCEL                 = "0x11000001";
        String ERR_CODE_REGWITHAUTHCODE_FAIL        = "0x81200001";
        String ERR_CODE_USER_DOCUID_NOT_MATCH       = "0x80004004";
        String ERR_CODE_USER_DOCUID_NOT_MATCH2      = "0x8000402C";
        String ERR_CODE_NO_PERMISSION_SIGN          = "0x8000300A";
    }

    /**
     * Thirty-three int codes, all distinct and declared out of order; most lie between 1001 and
     * 1080, the last two are 2201 and 2202, and none equals a MsgWhatConsts or ExceptionCodeConsts
     * value.
     */
    public interface RequestCodeConsts {
        int REQ_SIGN_DATA                           = 1002;
        int REQ_ENABLE_FINGER                       = 1031;
        int REQ_DISABLE_FINGER                      = 1032;
        int REQ_FINDBAK_BY_SIGNET                   = 1011;
        /**
         * The explicit public static final from here on is what interface fields have anyway, so
         * these behave exactly like the four above.
         */
        public static final int REQ_SELF_REG                        = 1012;
        public static final int REQ_PICTURE_HANDWRITING            = 1013;
        public static final int REQ_SET_HANDWRITING                 = 1010;
        public static final int REQ_QR_LOGIN                        = 1009;
        public static final int REQ_QR_SIGN_DATA                    = 1008;
        public static final int REQ_FINDBACK_CERT                   = 1007;
        public static final int REQ_REG                             = 1005;
        public static final int REQ_QR_REG                          = 1003;
        public static final int REQ_LOGIN                           = 1001;
        public static final int REQ_ADD_SIGN                        = 1036;
        public static final int REQ_QR_SCAN                         = 1016;
        public static final int REQ_SELF_REG_GET_OCR                = 1015;
        public static final int REQ_ANONYMOUS_REG                   = 1020;
        public static final int REQ_SIGN_DOCU_IMAGE                 = 1042;

        /**
         * The RESQ_ codes sit between 1050 and 1080, above every REQ_ code except 2201 and 2202.
         */
        public static final int RESQ_CHECK_STATE                    = 1080;
        public static final int RESQ_DELETE_DEVICE                  = 1066;
        public static final int RESQ_GET_DEVICE_LIST                = 1065;
        public static final int RESQ_LIVECHECK_ONLY                 = 1064;
        public static final int RESQ_GET_DOCU_INFO                  = 1063;
        public static final int RESQ_GET_ENTER_SEAL_TOTALINFO       = 1062;
        public static final int RESQ_GET_ENTER_SEAL_BASEINFO        = 1061;
        public static final int RESQ_GET_ENTER_SEl_IMAGECODE        = 1060;
        public static final int RESQ_REQ_OFFLINE_BATCHSIGN          = 1052;
        public static final int RESQ_REQ_OFFLINE_SINGLESIGN         = 1051;
        public static final int RESQ_REQ_OFFLINE_CERT               = 1050;
        public static final int RESQ_SIGN_DATA_WITH_PIN             = 1079;
        public static final int RESQ_SIGN_DATA_BACK_PIN             = 1078;
        public static final int REQ_REG_CORDINATE_WITHPIN           = 2201;
        public static final int REQ_FINDBACK_CERT_WITHPIN           = 2202;
    }

    /**
     * 2001 and 2002 stay clear of the request and message codes above.
     */
    public interface ExceptionCodeConsts {
        public static final int EXCODE_UNKNOWN_EXCEPTION            = -1;            // 0xFFFFFFFF 未知异常或无法匹配的异常
        public static final int EXCODE_NET_ERROR                    = 2001;         // 网络异常
        public static final int EXCODE_NO_TRUST_CERTS               = 2002;         // 网络连接需要的证书不存在
    }

    /**
     * TIP_PRIVACY_DIALOG quotes a button label inside its text, so a caption for that button set
     * elsewhere has to stay the same for the text to match it.
     */
    public interface TipConsts {
        public static final String TIP_PRIVACY_DIALOG               = "感谢您使用云签名服务。以下政策将帮助您了解云签名收集、使用、保存、共享您的个人信息的情况，以及您所享有的相关权利。请您阅读用户及隐私协议，点击“允许”后开始接受我们的服务。";
        public static final String TIP_PRIVACY_UPDATE               = "隐私协议声明以更新,您需要同意新的隐私协议声明才能继续操作";
        public static final String TIP_PRIVACY_READ                 = "您正在进行协同证书下载操作,但此操作需要您同意隐私协议声明才能继续";
    }

    public interface UserTypeConst {
        String USER_TYPE_PERSONAL                   = "PERSONAL";
        String USER_TYPE_ENTERPRISE                 = "ENTERPRISE";
    }

    public interface UserStateConst {
        String USER_GEN_KEY                         = "USER_GEN_KEY";
        String MOBILE_CHANGED                       = "MOBILE_CHANGED";
        String AUTHCODE_RIGHT                       = "AUTHCODE_RIGHT";
        /**
         * These two are exactly the strings Boolean.toString gives, so String.valueOf(true) equals
         * PRIVACY_ACCEPTED and Boolean.parseBoolean(PRIVACY_JECECT) returns false; any other text,
         * such as "yes", also parses as false.
         */
        String PRIVACY_JECECT                       = "false";
        String PRIVACY_ACCEPTED                     = "true";
        String NO_USER                              = "NO_USER";
        String OLD_DEVICE                           = "OLD_DEVICE";
        String REPLACE_DEVICE                       = "REPLACE_DEVICE";
        String ADD_DEVICE                           = "ADD_DEVICE";
        String NEW_USER                             = "NEW_USER";
    }

    public interface OperTypeConst {
        String ACTIVE_ANONYMOUS                     = "ActiveAnonyUser";
        String ACTIVE_ENTERPRISE                    = "ActiveEnterprise";
        @Deprecated
        String ACTIVE_ENTERPRISE_OLD                = "ActiveEnterpriseOperator";
        String ACTIVE_USER                          = "ActiveUser";
    }

    /**
     * Five distinct codes: 0x110 is 272, 0x100 is 256, 0x101 is 257, and the last two are much
     * larger.
     */
    public interface PermissionConst {
        int REQ_PERMISSIONS                         = 0x110;
        int REQ_PERMISSION_CAMERA                   = 0x100;
        int REQ_PERMISSION_FINGER                   = 0x101;
        int REQ_PERMISSION_PHONE_STATE              = 0x1000102;
        int REQ_PERMISSION_STORAGE                  = 0x1000103;
    }

    /**
     * Apart from the four OLD_CERT_OFFLINE_* entries, each value is its own name without OLD_, as
     * OLD_KEY_USER_LIST is "KEY_USER_LIST"; those four instead swap the word order.
     */
    public interface OldKeyConsts {
        String OLD_CERT_OFFLINE_RSA_LOGIN           = "CERT_OFFLINE_LOGIN_RSA";
        String OLD_CERT_OFFLINE_RSA_SIGN            = "CERT_OFFLINE_SIGN_RSA";
        String OLD_CERT_OFFLINE_SM2_LOGIN           = "CERT_OFFLINE_LOGIN_SM2";
        String OLD_CERT_OFFLINE_SM2_SIGN            = "CERT_OFFLINE_SIGN_SM2";
        String OLD_APP_POLICY                       = "APP_POLICY";
        String OLD_KEY_ACCESS_TOKEN                 = "KEY_ACCESS_TOKEN";
        String OLD_KEY_LOGIN_RANDOM                 = "KEY_LOGIN_RANDOM";
        String OLD_KEY_SEED_RANDOM                  = "KEY_SEED_RANDOM";
        String OLD_KEY_FINGER_ENC_RESULT            = "KEY_FINGER_ENC_RESULT";
        String OLD_KEY_FINGER_IV                    = "KEY_FINGER_IV";
        String OLD_KEY_USER_NAME                    = "KEY_USER_NAME";
        String OLD_KEY_SIGN_IMAGE                   = "KEY_SIGN_IMAGE";
        String OLD_RSA_LOGIN_CERT                   = "RSA_LOGIN_CERT";
        String OLD_RSA_SIGN_CERT                    = "RSA_SIGN_CERT";
        String OLD_SM2_LOGIN_CERT                   = "SM2_LOGIN_CERT";
        String OLD_SM2_SIGN_CERT                    = "SM2_SIGN_CERT";
        String OLD_KEY_USER_MOBILE                  = "KEY_USER_MOBILE";
        String OLD_KEY_USER_IDNUM_INFO              = "KEY_USER_IDNUM_INFO";
        String OLD_KEY_LOGIN_RSA                    = "KEY_LOGIN_RSA";
        String OLD_KEY_SIGN_RSA                     = "KEY_SIGN_RSA";
        String OLD_KEY_LOGIN_SM2                    = "KEY_LOGIN_SM2";
        String OLD_KEY_SIGN_SM2                     = "KEY_SIGN_SM2";
        String OLD_KEY_OFFLINE_LOGIN_RSA            = "KEY_OFFLINE_LOGIN_RSA";
        String OLD_KEY_OFFLINE_LOGIN_SM2            = "KEY_OFFLINE_LOGIN_SM2";
        String OLD_KEY_OFFLINE_SIGN_RSA             = "KEY_OFFLINE_SIGN_RSA";
        String OLD_KEY_OFFLINE_SIGN_SM2             = "KEY_OFFLINE_SIGN_SM2";
        String OLD_KEY_USER_NAME_INFO               = "KEY_USER_NAME_INFO";
        String OLD_KEY_USER_LIST                    = "KEY_USER_LIST";
    }
}
