/*
 * Wraps a single msspID string that is read-only and null until assigned from outside.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 用户列表中的用户引用
 */
public class ParamUserRef {
    private String msspID;

    public String getMsspID() {
        return msspID;
    }
}
