/*
 * Set-only request with accessToken, taskID, raw signData bytes and version.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/signdocufinish 请求
 */
public class UserSignDocuFinishRequest {
    private String accessToken;
    private String taskID;
    /**
     * Unlike the other payloads here, this is a byte array rather than a string. The array is
     * stored by reference, so changing it afterwards changes the request.
     */
    private byte[] signData;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
