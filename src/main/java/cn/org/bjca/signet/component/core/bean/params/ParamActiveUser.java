/*
 * Read-only pair of values, pinOne and otp, with no setters; both stay null unless filled outside
 * these methods.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 激活页面提交的参数
 */
public class ParamActiveUser {
    private String pinOne;
    private String otp;

    public String getPinOne() {
        return pinOne;
    }

    public String getOtp() {
        return otp;
    }
}
