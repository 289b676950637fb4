/*
 * Stamp value and stamp picture from older saved user info, filled from JSON by LegacyUserStore.
 */
package cn.org.bjca.sdk.core.inner.bean;

/**
 * 旧版本保存的用户信息
 */
public class UserInnerBean {

    private String stampValue;
    private String stampPic;

    public String getStampValue() {
        return stampValue;
    }

    public String getStampPic() {
        return stampPic;
    }
}
