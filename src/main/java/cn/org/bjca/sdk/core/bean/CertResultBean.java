/*
 * Pairs a status with a message and serializes both to JSON with Gson, keyed by the field names.
 */
package cn.org.bjca.sdk.core.bean;

import com.google.gson.Gson;

/**
 * 证书下载/更新结果
 */
public class CertResultBean {

    private String status;
    private String message;

    public CertResultBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
