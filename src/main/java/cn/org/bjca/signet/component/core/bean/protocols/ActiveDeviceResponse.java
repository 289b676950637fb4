/*
 * Read-only result of device activation. It adds msspID, accessToken, mobile and appPolicy to the
 * errCode and errMsg inherited from MsspResponseBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/activedevice 响应
 */
public class ActiveDeviceResponse extends MsspResponseBase {
    private String msspID;
    /**
     * Has the same field name as the accessToken that many request classes here set.
     */
    private String accessToken;
    private String mobile;
    private String appPolicy;

    public String getMsspID() {
        return msspID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAppPolicy() {
        return appPolicy;
    }
}
