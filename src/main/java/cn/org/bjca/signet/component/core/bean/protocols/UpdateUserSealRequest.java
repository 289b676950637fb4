/*
 * Set-only request pairing an accessToken with one image string; unlike most requests here, it has
 * no version field.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m/updatepersonalseal 请求
 */
public class UpdateUserSealRequest {
    private String accessToken;
    private String image;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
