/*
 * Set-only request with accessToken, version and a p10Map of string keys to string values.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.HashMap;

/**
 * m2/reqcert 请求
 */
public class UserReqCertRequest {
    private String accessToken;
    private String version;
    /**
     * Must be a HashMap or null; the map is kept by reference, not copied.
     */
    private HashMap<String, String> p10Map;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setP10Map(HashMap<String, String> p10Map) {
        this.p10Map = p10Map;
    }
}
