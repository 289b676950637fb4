/*
 * Read-only holder for one mini-program entry. It has no setters or constructor, so the private
 * fields can only be filled by reflection, as JSON mappers do; an absent version_code stays 0.
 */
package com.alleno.ntsy_hospital.network.model;

/**
 * 小程序配置（批量获取）：app_id、名称、wgt 包地址、版本号
 */
public class AboutTinyAppBatchBean {
    private String app_id;
    private String app_name;
    private String url;
    private long version_code;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getUrl() {
        return url;
    }

    public long getVersion_code() {
        return version_code;
    }
}
