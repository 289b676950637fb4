/*
 * One device bound to the account, as listed in the bindDevice response.
 */
package com.alleno.txutils.network.model;

/**
 * 已绑定的设备
 */
public class BindDeviceBean {

    private String device_id;
    private String device_name;
    private String device_version;
    /**
     * checked and device_name are the only fields with setters; the id and version stay as
     * received.
     */
    private boolean checked;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
