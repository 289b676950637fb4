package com.alleno.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.api.SysUserApi;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PreferenceStore;

/**
 * 登录会话：令牌与当前用户（JSON）保存在 SharedPreferences
 */
public class SessionManager {

    private static final String KEY_ACCESS_TOKEN = "tx_access_token";
    private static final String KEY_REFRESH_TOKEN = "tx_refresh_token";
    private static final String KEY_EXPIRES_IN = "tx_expires_in";
    private static final String KEY_USER = "tx_user";

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    private static Context context() {
        return TxManager.getInstance().getContext();
    }

    public void setAccessToken(Context context, String token) {
        PreferenceStore.put(context, KEY_ACCESS_TOKEN, token == null ? "" : token);
    }

    public String getAccessToken(Context context) {
        return (String) PreferenceStore.get(context, KEY_ACCESS_TOKEN, "");
    }

    public void setRefreshToken(Context context, String token) {
        PreferenceStore.put(context, KEY_REFRESH_TOKEN, token == null ? "" : token);
    }

    public String getRefreshToken(Context context) {
        return (String) PreferenceStore.get(context, KEY_REFRESH_TOKEN, "");
    }

    public void setExpiresIn(Context context, long expiresIn) {
        PreferenceStore.put(context, KEY_EXPIRES_IN, expiresIn);
    }

    public void saveUserJson(String json) {
        PreferenceStore.put(context(), KEY_USER, json == null ? "" : json);
    }

    public void setUser(Object user) {
        saveUserJson(JsonUtils.toJson(user));
    }

    /**
     * 清除令牌、用户和云信账号
     */
    public void clearSession(Context context) {
        setAccessToken(context, "");
        setRefreshToken(context, "");
        PreferenceStore.put(context, KEY_USER, "");
        TxManager.getInstance().setNimAccount(context, "", "");
    }

    public static boolean isLoggedIn() {
        return context() != null && !TextUtils.isEmpty(getInstance().getAccessToken(context()));
    }

    /**
     * 以指定类型读取当前用户，未登录时为 null
     */
    public static <T> T fetchSysUsers(Class<T> cls) {
        String json = context() == null ? "" : (String) PreferenceStore.get(context(), KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, cls);
    }

    public static <T> T getUser(Class<T> cls) {
        return fetchSysUsers(cls);
    }

    public static TxUser getCurrentUser() {
        return fetchSysUsers(TxUser.class);
    }

    public static void saveUser(Object user) {
        getInstance().setUser(user);
    }

    /**
     * 获取系统用户列表（HttpResultNew&lt;List&lt;SysUserResult&gt;&gt;）
     */
    public static void fetchSysUsers(HttpCallback callback) {
        ServiceFactory.getService(SysUserApi.class).getSysUsers().enqueue(callback);
    }
}
