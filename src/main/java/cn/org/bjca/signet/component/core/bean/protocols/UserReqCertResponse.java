/*
 * Reply carrying a certs map of string keys to string values. It also has a setter, so code can
 * replace the map.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.HashMap;

/**
 * m2/reqcert 响应
 */
public class UserReqCertResponse extends MsspResponseBase {
    private HashMap<String, String> certs;

    public HashMap<String, String> getCerts() {
        return certs;
    }

    public void setCerts(HashMap<String, String> certs) {
        this.certs = certs;
    }
}
