/*
 * Write-only identity details (name, idCard, idCardType) that ActiveDeviceRequest takes as its
 * userInfo. There are no getters here.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 设备激活时的用户信息
 */
public class UserInfo {
    private String name;
    private String idCard;
    private String idCardType;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }
}
