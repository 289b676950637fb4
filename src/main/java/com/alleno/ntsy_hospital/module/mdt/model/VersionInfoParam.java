/*
 * Has setters but no getters, so its values can only be read by something that reads the fields
 * directly, such as a JSON serialiser; renaming a snake_case field changes what that reader sees.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * 返回给页面的版本与设备信息
 */
public class VersionInfoParam {
    private String app_name;
    private String version_code;
    private String version_name;
    private String device_id;
    private String device_name;
    private String device_version;
    /**
     * Each field stays null until its setter is called.
     */
    private String system;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
