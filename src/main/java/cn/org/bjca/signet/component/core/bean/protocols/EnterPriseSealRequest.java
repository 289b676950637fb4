/*
 * Set-only request with just an accessToken and a version. Unlike the image request, it names no
 * particular seal.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getenterpriseseal 请求
 */
public class EnterPriseSealRequest {
    private String accessToken;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
