/*
 * Request carrying an accessToken, an encPin4Back string and a free-form certParams map from
 * string keys to string values; all three can only be set.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.HashMap;

/**
 * m2/useractive 请求
 */
public class ActiveUserRequest {
    private String accessToken;
    private String encPin4Back;
    /**
     * Declared as HashMap rather than Map, so callers must pass a HashMap or null.
     */
    private HashMap<String, String> certParams;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEncPin4Back(String encPin4Back) {
        this.encPin4Back = encPin4Back;
    }

    public void setCertParams(HashMap<String, String> certParams) {
        this.certParams = certParams;
    }
}
