/*
 * Response adding a userActiveResult map of strings to the inherited error fields. Unlike most
 * responses here it also has a setter, so code can replace the map.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.HashMap;

/**
 * m2/useractive 响应
 */
public class ActiveUserResponse extends MsspResponseBase {
    private HashMap<String, String> userActiveResult;

    public HashMap<String, String> getUserActiveResult() {
        return userActiveResult;
    }

    public void setUserActiveResult(HashMap<String, String> userActiveResult) {
        this.userActiveResult = userActiveResult;
    }
}
