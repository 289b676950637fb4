package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getenterprisesealimage 请求
 */
public class EnterPriseSealImageRequest {
    private String accessToken;
    private String imageID;
    private String version;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
