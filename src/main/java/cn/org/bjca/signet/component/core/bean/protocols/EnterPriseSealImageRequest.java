/*
 * Set-only request asking for one seal image by imageID, with accessToken and version.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getenterprisesealimage 请求
 */
public class EnterPriseSealImageRequest {
    private String accessToken;
    /**
     * Matches the field that EnterpriseSeal exposes through getImageID, which has the same name.
     */
    private String imageID;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
