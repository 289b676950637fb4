/*
 * Result of certificate activation. Status and message are always present; the fuller constructor
 * also adds the account identifiers and stamp picture. All values are fixed at construction and
 * only read afterwards.
 */
package cn.org.bjca.sdk.core.inner.bean;

/**
 * 证书激活结果
 */
public class CertActiveBean {

    private String status;
    private String message;
    private String msspId;
    private String phone;
    private String appId;
    private String userId;
    private String stampPic;

    /**
     * Leaves msspId, phone, appId, userId and stampPic null.
     */
    public CertActiveBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public CertActiveBean(String status, String message, String msspId, String phone, String appId,
                          String userId, String stampPic) {
        // Delegates status and message to the short constructor, so both constructors set them the
        // same way.
        this(status, message);
        this.msspId = msspId;
        this.phone = phone;
        this.appId = appId;
        this.userId = userId;
        this.stampPic = stampPic;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getPhone() {
        return phone;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStampPic() {
        return stampPic;
    }
}
