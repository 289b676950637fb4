/*
 * Collects the Chinese message texts the SDK shows or returns for error, cancel and success
 * results; it has no logic, only string constants that other code reads directly. Most fields are
 * public static but not final, so assigning one replaces the text for every later reader in the
 * process, while SIGN_NOT_STAMP and the two fingerprint messages are fixed at compile time.
 */
package cn.org.bjca.sdk.core.inner.values;

/**
 * SIGN_BATCH_LIMIT_NUMBER carries a %s slot and must go through String.format before it is shown,
 * e.g. String.format(SIGN_BATCH_LIMIT_NUMBER, 50) gives the text ending in 请不多于50条;
 * PIN_KEEP_DAY_ERROR states the accepted keep-day range of 1 to 60 inclusive.
 */
public final class ErrorHint {

    /**
     * 未设置签章
     */
    public final static String SIGN_NOT_STAMP = "未设置签章";

    /**
     * 网络异常
     */
    public static String NETWORK_ERROR = "网络加载失败！";

    /**
     * 用户取消操作
     */
    public static String USER_CANCEL = "操作取消";

    /**
     * 参数为空
     */
    public static String PARAMS_NULL = "参数不能为空";

    /**
     * 用户手机号不正确
     */

    public static String PHONE_ERROR = "手机号格式不正确";

    /**
     * 二维码签名验证失败
     */

    public static String QRCODE_SIGN = "二维码签名验证失败";

    /**
     * 二维码模板设置错误
     */

    public static String QRCODE_TEMPLET = "二维码模板设置错误";


    /**
     * 证书还未到可更新时间
     */
    public static String CERT_UPDATE_TIME_NOT_ALLOW = "证书还未到可更新时间";

    /**
     * 用户证书不存在
     */
    public static String CERT_NOT_EXISTS = "不存在本地证书，请先下载证书";

    /**
     * 二维码格式不正确
     */

    public static String QRCODE_FORMAT = "当前二维码业务医网信无法处理，请检查后重试";

    /**
     * 资源加载中
     */
    public static String USER_NETWORK_LOAD = "正在加载中...";

    /**
     * 内部异常
     */
    public static String ERROR_INNER = "内部异常";

    /**
     * 用户数据跨度错误
     */
    public static String USER_DIFFERENT = "您不能操作其他用户的数据";

    /**
     * 批量签名数量过大
     */
    public static String SIGN_BATCH_LIMIT_NUMBER = "批量签名数量过大，请不多于%s条";

    /**
     * 缺少权限
     **/
    public static String PERMISSION_REFUSE = "缺少程序运行必要的权限";

    /**
     * 成功
     */
    public static String SUCCESS = "操作成功";

    /**
     * 指纹签名已开启
     * **/
    public static final String FINGER_SIGN_STATE_ON = "指纹签名已经开启，请勿重复操作";

    /**
     * 指纹签名已关闭
     * **/
    public static final String FINGER_SIGN_STATE_OFF = "指纹签名已经关闭，请勿重复操作";


    /**
     * 免密天数超出范围
     */
    public static String PIN_KEEP_DAY_ERROR = "免密开启时间范围为1-60天（包含1和60）";

    /**
     * pin码重置成功
     */
    public static String PIN_RESET_SUCCESS = "重置密码成功";

    /**
     * 证书不支持此业务
     */
    public static String CERT_NOT_SERVER = "用户证书暂不支持此业务";

    /**
     * 参数clientid 数据为空
     */
    public static String CLIENT_ID_NULL = "参数clientId不能为空";

    /**
     * OAUTH认证失败
     * **/
    public static String OAUTH_FAILURE = "OAuth认证失败！";

    /**
     *OAUTH签名失败
     * **/
    public static String OAUTH_SIGN_FAILURE = "OAuth签名失败！";
}
