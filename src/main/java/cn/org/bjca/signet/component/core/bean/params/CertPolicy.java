/*
 * Read-only holder for one certificate policy, kept as strings. There are no setters or
 * constructor, so an instance built in code keeps every field null.
 */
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

    public String getCertGenType() {
        return certGenType;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getSignType() {
        return signType;
    }
}
