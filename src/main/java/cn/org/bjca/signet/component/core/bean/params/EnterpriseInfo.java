/*
 * Holds one organization value, ORG, which can be set but has no getter here.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 企业信息
 */
public class EnterpriseInfo {
    private String ORG;

    public void setORG(String ORG) {
        this.ORG = ORG;
    }
}
