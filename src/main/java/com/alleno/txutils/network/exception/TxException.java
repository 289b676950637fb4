/*
 * Models a failed API request as an exception that carries the server's result code and a message
 * for the user. Every constructor that takes a code hands its text to the String constructor
 * through getTxExceptionMessage. That lookup prefers a non-empty server message, then a fixed text
 * for a known code, then a generic text that contains the code. The code constructors set
 * resultCode only after that delegated call returns, so the String constructor alone leaves it at
 * 0.
 */
package com.alleno.txutils.network.exception;

import android.text.TextUtils;

import com.alleno.txutils.network.model.HttpResultNew;

/**
 * @描述 通用API异常类
 */

public class TxException extends Exception {

    /**
     * The message switch uses the literal 0 rather than this constant, and both give an empty
     * message.
     */
    public static final int SYSTEM_SUCCESS = 0;//系统执行成功

    public static final int SYSTEM_ERROR = 30001;//系统错误
    public static final int PERMISSSION_DENIED = 30002;//权限认证失败
    public static final int INVALID_CLIENTID = 30003;//参数不合法（client_id）
    public static final int WRONG_USERNAME = 30004;//用户名不存在
    public static final int INVALID_EXPIRED_CAPTCHA = 30005;//验证码错误
    public static final int INVALID_TOKEN = 30006;//token_id无效
    public static final int EXPIRED_TOKEN = 30007;//token_id超时
    public static final int USER_EXIST = 30008;//用户存在
    public static final int RECORD_EXIST = 30009;//记录存在
    public static final int SEND_FAILED = 30010;//发送失败
    public static final int EMPTY_PARAM = 30011;//参数不可为空
    public static final int NO_RECORD = 30012;//记录不存在
    public static final int CONNECT_TIMEOUT = 30013;//连接超时
    public static final int SERVICE_NOTFOUND = 30014;//没找到服务
    public static final int INVALID_OLDPWD = 30015;//原密码错误
    //简单密码
    public static final int PWD_NOTINIT = 30020;//密码未初始化
    public static final int PWD_SIMPLE = 30021;//密码过于简单
    public static final int NO_PHONE = 30022;//未登记手机号
    //普通验证码
    public static final int LIMIT_MIN = 30023;//验证码发送过于频繁
    public static final int SMS_SENDFAIL = 30030;//验证码发送失败
    //手机验证
    public static final int WRONG_CODE = 30031;//验证码错误
    public static final int CODE_SEND_LIMIT = 30032;//12小时内只能发送10次验证码

    //认证验证
    public static final int NEED_VERFY = 30400;//需要确认验证
    public static final int ERROR_VERFY = 30777;//验证码错误
    public static final int NEED_BIND_DEVICE = 30401;//需要进行设备绑定认证
    /**
     * Holds the same text that was passed to super, so it matches getMessage(); the "" initialiser
     * is replaced as soon as the String constructor runs.
     */
    private String detailMessage = "";
    /**
     * Stays 0 when only the String constructor is used, which is the same value as SYSTEM_SUCCESS.
     */
    private int resultCode;// 服务器返回的结果码

    public TxException(String msg) {
        super(msg);
        detailMessage = msg;
    }

    /**
     * Reads both code and message from the response, so hrn must not be null; a non-empty server
     * message wins over the built-in text for its code.
     */
    public TxException(HttpResultNew hrn) {
        this(TxException.getTxExceptionMessage(hrn.getCode(), hrn.getMessage()));
        this.resultCode = hrn.getCode();
    }

    @Deprecated
    public TxException(int code) {
        // Passes an empty message, so the text always comes from the code table or the generic
        // fallback.
        this(TxException.getTxExceptionMessage(code, ""));
        this.resultCode = code;
    }

    public TxException(int code, String message) {
        this(TxException.getTxExceptionMessage(code, message));
        this.resultCode = code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    /**
     * 根据返回的错误码获取提示信息
     */
    private static String getTxExceptionMessage(int code, String message) {
        // Resolution order: a caller message that is not empty, then a case below, then the
        // default branch.
        String msg = "";
        // TextUtils.isEmpty is true for both null and "", so a null server message also falls
        // through to the code table.
        if (!TextUtils.isEmpty(message))
            msg = message;
        else {
            switch (code) {
                case INVALID_EXPIRED_CAPTCHA:
                case WRONG_CODE:
                    msg = "验证码错误";
                    break;
                case EMPTY_PARAM:
                    msg = "数据不全";
                    break;
                case NO_RECORD:
                    msg = "暂无相关数据";
                    break;
                case INVALID_OLDPWD:
                    msg = "原密码错误";
                    break;
                case PERMISSSION_DENIED:
                    msg = "权限认证失败";
                    break;
                case INVALID_CLIENTID:
                    msg = "client_id不正确";
                    break;
                case WRONG_USERNAME:
                    msg = "用户名或密码错误";
                    break;
                case INVALID_TOKEN:
                    msg = "登录已失效，请重新登录";
                    break;
                case EXPIRED_TOKEN:
                    msg = "登录已过期，请重新登录";
                    break;
                case NO_PHONE:
                    msg = "未登记手机号";
                    break;
                case USER_EXIST:
                    msg = "用户已存在";
                    break;
                case RECORD_EXIST:
                    msg = "记录已存在";
                    break;
                case SEND_FAILED:
                    msg = "发送失败，请重试";
                    break;
                case CONNECT_TIMEOUT:
                    msg = "连接超时，请重试";
                    break;
                case SERVICE_NOTFOUND:
                    msg = "服务未找到";
                    break;
                case PWD_NOTINIT:
                    msg = "密码未初始化";
                    break;
                case PWD_SIMPLE:
                    msg = "密码过于简单，请重新设置";
                    break;
                case SMS_SENDFAIL:
                    msg = "验证码发送失败";
                    break;
                case CODE_SEND_LIMIT:
                    msg = "12小时内只能发送10次验证码";
                    break;
                // A success code produces an empty message rather than an error text.
                case 0:
                    msg = "";
                    break;
                case SYSTEM_ERROR:
                    msg = "系统错误";
                    break;
                default:
                    // Codes that have a constant but no case here also land in this branch, such
                    // as NEED_VERFY. With no server message, code 30400 gives
                    // "未知错误，请稍候再试。（code：30400）".
                    msg = TextUtils.isEmpty(message) ? ("未知错误，请稍候再试。（code：" + code + "）") : message;
                    break;
            }
        }
        return msg;
    }
}
