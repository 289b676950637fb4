/*
 * Set-only request naming one device by deviceID, along with the accessToken and a version string.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/removeuserdevice 请求
 */
public class DeleteDeviceRequest {
    private String accessToken;
    /**
     * Stored as given; empty or null IDs are not checked here.
     */
    private String deviceID;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
