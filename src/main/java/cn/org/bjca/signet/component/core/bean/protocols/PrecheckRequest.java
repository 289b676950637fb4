/*
 * Set-only request built from an appId, a DeviceInfo, userType, an authCode and a UserInfoBean. It
 * resembles ActiveDeviceRequest, but it takes an authCode, holds the UserInfoBean with its picture
 * fields, and has no EnterpriseInfo slot.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfoBean;

/**
 * m2/precheck 请求
 */
public class PrecheckRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    private String userType;
    private String authCode;
    private UserInfoBean userInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
