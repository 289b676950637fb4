package cn.org.bjca.signet.component.core.bean.params;

/**
 * 单个证书策略
 */
public class CertPolicy {
    private String id;
    private String certGenType;
    private String algoPolicy;
    private String signType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertGenType() {
        return certGenType;
    }

    public void setCertGenType(String certGenType) {
        this.certGenType = certGenType;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
