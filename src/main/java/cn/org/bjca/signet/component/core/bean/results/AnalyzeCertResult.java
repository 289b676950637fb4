/*
 * Result extending SignetBaseResult that holds a certificate's details as an infoMap of string
 * keys to string values.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.HashMap;

/**
 * 证书解析结果
 */
public class AnalyzeCertResult extends SignetBaseResult {
    private HashMap<String, String> infoMap;

    public HashMap<String, String> getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(HashMap<String, String> infoMap) {
        this.infoMap = infoMap;
    }
}
