/*
 * Login response holding the token pair, the expiry and the signed-in user. UserBean extends
 * TxUser, so username, name and role live in the parent. The subclass adds profile details such as
 * roles and a nested DetailBean.
 */
package com.alleno.txutils.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录结果：令牌与用户信息
 */
public class SessionResult implements Serializable {

    private String access_token;
    private String refresh_token;
    private long expires_in;
    private UserBean user;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Serializable through TxUser. RolesBean and DetailBean also implement Serializable, so
     * serializing a user with roles or detail set does not fail on those nested objects.
     */
    public static class UserBean extends TxUser {

        // kept so that the stored user (read back as the app's User) has them
        private long id;
        private String avatar;
        private int gender;
        private String phone;
        private String employee_id;
        private String docLevel;
        private String id_card;
        private int is_hide;
        private String dept_name;
        private List<RolesBean> roles;
        private DetailBean detail;

        public String getDept_name() {
            return dept_name;
        }

        public static class RolesBean implements Serializable {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Declared on SessionResult rather than UserBean, yet referenced here only by UserBean.detail.
     */
    public static class DetailBean implements Serializable {
        private String birthday;

        public String getBirthday() {
            return birthday;
        }
    }
}
