/*
 * Set-only request with accessToken, an id, an image string and version. It has the same four
 * fields as UserSignDocuInitRequest, but the token is set through a setter instead of the
 * constructor.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getsignlocation 请求
 */
public class LocationRequest {
    private String accessToken;
    private String id;
    private String image;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
