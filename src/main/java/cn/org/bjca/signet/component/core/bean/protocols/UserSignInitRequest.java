/*
 * Set-only request naming one signing group by signDataGroupId, with accessToken and version.
 * Unlike UserSignInitDataFinishRequest, it carries no item list.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/signinit 请求
 */
public class UserSignInitRequest {
    private String accessToken;
    private String version;
    private String signDataGroupId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }
}
