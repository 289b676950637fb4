/*
 * Set-only request carrying only an accessToken; unlike most requests here, it has no version
 * field.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getuserkeystate 请求
 */
public class GetKeyStateRequest {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
