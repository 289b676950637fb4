/*
 * Result of a user-state check; it adds only a state code to the inherited error fields.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 用户状态结果
 */
public class UserStateResult extends SignetBaseResult {
    private String userStateCode;

    public void setUserStateCode(String userStateCode) {
        this.userStateCode = userStateCode;
    }
}
