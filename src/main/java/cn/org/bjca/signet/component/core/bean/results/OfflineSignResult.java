/*
 * Serializable pair of signatrue and signCert strings. Unlike the other results here, it does not
 * extend SignetBaseResult, and its two fields match two of OfflineSignStoreBean's fields by name.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.io.Serializable;

/**
 * 离线签名结果
 */
public class OfflineSignResult implements Serializable {
    private String signatrue;
    private String signCert;

    public String getSignatrue() {
        return signatrue;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }
}
