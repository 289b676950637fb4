/*
 * Set-only request with accessToken, a pin string and version. The pin is stored exactly as
 * passed, with no format or length check.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/checkpin 请求
 */
public class PinVerifyRequest {
    private String accessToken;
    private String pin;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
