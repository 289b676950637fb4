/*
 * Holds an application's certificate policies; the getter returns the stored list itself, which is
 * null if never set.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.util.List;

/**
 * 应用证书策略
 */
public class AppPolicy {
    private List<CertPolicy> certPolicys;

    public List<CertPolicy> getCertPolicys() {
        return certPolicys;
    }
}
