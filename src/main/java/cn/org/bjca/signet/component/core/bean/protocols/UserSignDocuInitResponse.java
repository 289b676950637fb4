/*
 * Read-only reply returning a hash and a signAlgo string next to the inherited error fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/signdocuinit 响应
 */
public class UserSignDocuInitResponse extends MsspResponseBase {
    private String hash;
    private String signAlgo;

    public String getHash() {
        return hash;
    }

    public String getSignAlgo() {
        return signAlgo;
    }
}
