/*
 * Read-only holder for the fields of a scanned QR code, all kept as strings. It has no setters or
 * constructor arguments, so the fields can only be filled reflectively, and any field that is
 * absent stays null.
 */
package cn.org.bjca.sdk.core.v3.bean;

/**
 * 二维码内容
 */
public class QrContentBean {

    private String scene;
    private String clientId;
    private String userId;
    private String sysTag;
    private String uniqueId;
    private String requestId;
    private String signProcessId;
    private String timestamp;

    public String getScene() {
        return scene;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSysTag() {
        return sysTag;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSignProcessId() {
        return signProcessId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
