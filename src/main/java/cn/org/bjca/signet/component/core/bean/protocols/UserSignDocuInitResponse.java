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

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSignAlgo() {
        return signAlgo;
    }

    public void setSignAlgo(String signAlgo) {
        this.signAlgo = signAlgo;
    }
}
