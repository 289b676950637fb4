/*
 * Result carrying msspID, userName and userMobile. Only msspID has a getter, so the name and
 * mobile can be set but not read back here.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 注册结果
 */
public class RegisterResult extends SignetBaseResult {
    private String msspID;
    private String userName;
    private String userMobile;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
