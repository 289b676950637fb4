/*
 * Record kept for one offline signature: algorithm policy, hash, signature, signing certificate
 * and a signDate stored as a long. Only signDate can be read back here; the string fields are
 * set-only.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 离线签名缓存记录
 */
public class OfflineSignStoreBean {
    private String algoPolicy;
    private String hash;
    private String signatrue;
    private String signCert;
    /**
     * Stays 0 until setSignDate is called.
     */
    private long signDate;

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public long getSignDate() {
        return signDate;
    }

    /**
     * Accepts any long value; no range check is applied.
     */
    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }
}
