/*
 * Write-only pair of a unique id and its signature value, built for submission.
 */
package cn.org.bjca.sdk.core.inner.bean;

/**
 * 提交的签名值
 */
public class SignP1Bean {

    private String uniqueId;
    private String signP1Data;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setSignP1Data(String signP1Data) {
        this.signP1Data = signP1Data;
    }
}
