/*
 * Request body built through setters from an appId, a DeviceInfo, the UserInfo identity, a
 * userType string and an EnterpriseInfo. The UserInfo and EnterpriseInfo slots sit side by side.
 * Nothing here ties either one to userType or requires it to be set, so an unset slot stays null.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;

/**
 * m2/activedevice 请求
 */
public class ActiveDeviceRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    private UserInfo userInfo;
    private String userType;
    private EnterpriseInfo enterpriseInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Stores the reference as given, so later changes to the EnterpriseInfo object also show in
     * this request.
     */
    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }
}
