/*
 * Read-only access to the ywx_user_info preferences written by earlier SDK versions, used to
 * migrate the appId, msspId, user info and business JSON.
 */
package cn.org.bjca.sdk.core.legacy;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.sdk.core.inner.bean.UserInnerBean;

import com.google.gson.Gson;

/**
 * 旧版本 SDK 保存的用户数据（升级时迁移）
 */
public final class LegacyUserStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ywx_user_info", 0);
    }

    public static String getAppId(Context context) {
        return prefs(context).getString("appId", "");
    }

    public static String getMsspId(Context context) {
        return prefs(context).getString("msspId", "");
    }

    /**
     * Never returns null: a missing key, or JSON that parses to null, gives an empty
     * UserInnerBean. Malformed JSON still makes Gson throw.
     */
    public static UserInnerBean getUserInfo(Context context) {
        String json = prefs(context).getString("userInfo", null);
        UserInnerBean bean = json == null ? null : new Gson().fromJson(json, UserInnerBean.class);
        return bean == null ? new UserInnerBean() : bean;
    }

    public static String getBusinessJson(Context context) {
        return prefs(context).getString("business", null);
    }
}
