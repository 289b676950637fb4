package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getdevicelist 请求
 */
public class GetDeviceRequest {
    private String accessToken;
    private String version;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
