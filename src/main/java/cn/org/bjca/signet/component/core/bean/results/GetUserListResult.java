/*
 * Result holding a userListMap of string keys to string values. Because it is a HashMap, it keeps
 * only one value per key.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.HashMap;

/**
 * 本地用户列表结果
 */
public class GetUserListResult extends SignetBaseResult {
    private HashMap<String, String> userListMap;

    public HashMap<String, String> getUserListMap() {
        return userListMap;
    }

    public void setUserListMap(HashMap<String, String> userListMap) {
        this.userListMap = userListMap;
    }
}
