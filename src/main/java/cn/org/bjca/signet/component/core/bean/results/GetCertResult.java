/*
 * Result mapping CertType keys to certificate strings. Being a HashMap, it holds each CertType at
 * most once, and a later put replaces the earlier value.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.enums.CertType;
import java.util.HashMap;

/**
 * 获取证书结果
 */
public class GetCertResult extends SignetBaseResult {
    private HashMap<CertType, String> userCertMap;

    public HashMap<CertType, String> getUserCertMap() {
        return userCertMap;
    }

    public void setUserCertMap(HashMap<CertType, String> userCertMap) {
        this.userCertMap = userCertMap;
    }
}
