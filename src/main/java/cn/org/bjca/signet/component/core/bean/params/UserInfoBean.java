/*
 * Identity details that PrecheckRequest takes as its userInfo. Beyond UserInfo's name, idCard and
 * idCardType, it also holds two picture strings, idCardPositivePicture and idCardNegtivePicture.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 自注册预检查时的用户信息
 */
public class UserInfoBean {
    private String name;
    private String idCard;
    private String idCardType;
    private String idCardPositivePicture;
    private String idCardNegtivePicture;

    /**
     * Only name and idCard can be read back; the type and both pictures can only be set.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCardPositivePicture(String idCardPositivePicture) {
        this.idCardPositivePicture = idCardPositivePicture;
    }

    public void setIdCardNegtivePicture(String idCardNegtivePicture) {
        this.idCardNegtivePicture = idCardNegtivePicture;
    }
}
