/*
 * Serializable holder for one signature from the older interface: a business id, a certificate,
 * the signature value and a job id. Only businessId and signature can be read back here; cert and
 * signDataJobID have setters only.
 */
package cn.org.bjca.signet.sdk;

import java.io.Serializable;

/**
 * 旧接口返回的单条签名
 */
public class SignDataReturnInfo implements Serializable {
    private String businessId;
    private String cert;
    private String signature;
    private String signDataJobID;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }
}
