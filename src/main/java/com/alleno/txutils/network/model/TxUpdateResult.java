/*
 * Read-only record of the latest release from UpdateApi: the version text, a numeric version,
 * release notes, a download url and a force-update flag.
 */
package com.alleno.txutils.network.model;

/**
 * 最新版本信息
 */
public class TxUpdateResult {

    private String client_id;
    private String version;
    /**
     * An int, so it can be compared with AppInfo.getVersionCode without parsing the version
     * string.
     */
    private int version_i;
    private String description;
    private String url;
    private boolean force_update;

    public String getClient_id() {
        return client_id;
    }

    public String getVersion() {
        return version;
    }

    public int getVersion_i() {
        return version_i;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce_update() {
        return force_update;
    }
}
