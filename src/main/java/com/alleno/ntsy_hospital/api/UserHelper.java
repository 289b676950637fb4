/*
 * Reads the current user from SessionManager and answers questions about it: role membership,
 * which service role applies, the per-user lock code and whether the user is the admin account.
 * Every method fetches the user again, so results follow the current session.
 */
package com.alleno.ntsy_hospital.api;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.PreferenceStore;

/**
 * Description: User 方法类，判断角色、获取用户信息、保存/获取锁屏密码
 */

public class UserHelper {

    public static User getCurrentUser() {
        User user = SessionManager.fetchSysUsers(User.class);
        return user;
    }

    public static boolean hasRole(String roleValue) {
        try {
            // A missing user or role list throws inside the try and is reported as false.
            for (SessionResult.UserBean.RolesBean role : getCurrentUser().getRoles()) {
                if (TextUtils.equals(role.getValue(), roleValue)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getServiceRole() {
        // Checked in priority order, so a user holding both the doctor and nurse service roles
        // gets customer_service_doctor; no match gives an empty string.
        if (hasRole("customer_service_doctor")) {
            return "customer_service_doctor";
        } else if (hasRole("customer_service_nurse")) {
            return "customer_service_nurse";
        }else if (hasRole("community")) {
            return "community";
        } else {
            return "";
        }
    }


    /**
     * 保存锁屏密码
     */
    public static void saveLockCode(Context context, String code) {
        User user = getCurrentUser();
        if (user != null) {
            // The key is scoped by username, so each account keeps its own lock code; with no user
            // nothing is saved and getLockCode returns an empty string.
            PreferenceStore.put(context, "lock_" + user.getUsername(), code);
        }
    }

    /**
     * 获取锁屏密码
     *
     * @return 密码
     */
    public static String getLockCode(Context context) {
        User user = getCurrentUser();
        if (user != null) {
            return (String) PreferenceStore.get(context, "lock_" + user.getUsername(), "");
        }
        return "";
    }


    /**
     * 判断是否为超级用户
     */
    public static boolean isAdminUser() {
        User user = getCurrentUser();
        if (user!=null) {
            return TextUtils.equals("1250_admin", getCurrentUser().getUsername());
        }
        return false;
    }
}
