/*
 * Set-only request with appId, name, idCard, idCardType and one image string. It identifies the
 * caller by appId rather than by an accessToken, and carries no token at all.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/uploadidcardimage 请求
 */
public class UploadIdCardInfoRequest {
    private String appId;
    private String name;
    private String idCard;
    private String idCardType;
    private String image;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
