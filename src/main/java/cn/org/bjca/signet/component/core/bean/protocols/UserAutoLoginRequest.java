/*
 * Set-only request with appId, a DeviceInfo and a msspID. It identifies the user by msspID and
 * does not carry an accessToken.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;

/**
 * m2/userlogin 请求
 */
public class UserAutoLoginRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    private String msspID;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
