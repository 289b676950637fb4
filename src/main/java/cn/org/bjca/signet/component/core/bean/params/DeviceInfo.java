/*
 * Serializable holder for device details. imsi, osVersion, wifiSSID and appVersion have setters
 * but no getters, so they leave the object only through serialization or reflection. id, imei,
 * deviceName and mobile can be both written and read.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfo implements Serializable {
    private String id;
    private String imei;
    private String imsi;
    private String osVersion;
    private String deviceName;
    private String wifiSSID;
    private String appVersion;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
