package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/removeuserdevice 请求
 */
public class DeleteDeviceRequest {
    private String accessToken;
    private String deviceID;
    private String version;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
