package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/activedevice 响应
 */
public class ActiveDeviceResponse extends MsspResponseBase {
    private String msspID;
    private String accessToken;
    private String mobile;
    private String appPolicy;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppPolicy() {
        return appPolicy;
    }

    public void setAppPolicy(String appPolicy) {
        this.appPolicy = appPolicy;
    }
}
