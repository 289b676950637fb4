/*
 * Checked exception that pairs a message with a component error code string. With the one-argument
 * constructor, the code defaults to a fixed value, so getSignetExceptionCode returns that value
 * instead of null.
 */
package cn.org.bjca.signet.component.core.exceptions;

/**
 * 组件内部异常，携带返回给调用方的错误码
 */
public class SignetApiException extends Exception {

    private String signetExceptionCode;

    /**
     * 只有错误信息时按通用异常码 0x12200000 返回
     */
    public SignetApiException(String message) {
        // Delegating keeps the one-argument and two-argument paths identical except for the
        // supplied code.
        this("0x12200000", message);
    }

    public SignetApiException(String signetExceptionCode, String message) {
        super(message);
        this.signetExceptionCode = signetExceptionCode;
    }

    public String getSignetExceptionCode() {
        return signetExceptionCode;
    }
}
