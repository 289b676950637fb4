/*
 * Result carrying a single deviceId string, with a plain getter and setter, on top of
 * SignetBaseResult.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 获取设备ID结果
 */
public class GetDeviceIdResult extends SignetBaseResult {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
