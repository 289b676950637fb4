/*
 * Read-only reply returning an accessToken and a signImage string alongside the inherited error
 * fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/userlogin 响应
 */
public class UserAutoLoginResponse extends MsspResponseBase {
    private String accessToken;
    private String signImage;

    public String getAccessToken() {
        return accessToken;
    }

    public String getSignImage() {
        return signImage;
    }
}
