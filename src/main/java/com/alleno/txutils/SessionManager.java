/*
 * Persists login state in the private SharedPreferences file "tx_session". It holds the access and
 * refresh tokens, an expiry value and the current user as JSON, and TxManager keeps its IM account
 * keys in the same file through prefs. The instance token methods take an explicit Context. The
 * static readers and the user setters use the context saved by TxManager.init; the readers report
 * logged-out or null until it is set. fetchSysUsers is overloaded: the Class form reads the saved
 * user, and the HttpCallback form asks the server for a user list.
 */
package com.alleno.txutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alleno.txutils.network.api.SysUserApi;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.JsonUtils;

/**
 * 登录会话：令牌与当前用户（JSON）保存在 SharedPreferences（tx_session）
 */
public class SessionManager {

    /**
     * Package-private so TxManager can write its keys into the same preferences file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tx_session", Context.MODE_PRIVATE);
    }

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
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    /**
     * Returns "" when never set, so a missing token and a cleared one look the same to isLoggedIn
     * and the request interceptor.
     */
    public String getAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public void setRefreshToken(Context context, String token) {
        prefs(context).edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }

    public String getRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, "");
    }

    public void setExpiresIn(Context context, long expiresIn) {
        prefs(context).edit().putLong(KEY_EXPIRES_IN, expiresIn).apply();
    }

    public void saveUserJson(String json) {
        prefs(context()).edit().putString(KEY_USER, json).apply();
    }

    public void setUser(Object user) {
        saveUserJson(JsonUtils.toJson(user));
    }

    /**
     * 清除令牌、用户和云信账号
     */
    public void clearSession(Context context) {
        // The tokens are overwritten with "" rather than removed, the user key is removed, and the
        // stored expiry value is left as it is.
        setAccessToken(context, "");
        setRefreshToken(context, "");
        prefs(context).edit().remove(KEY_USER).apply();
        TxManager.getInstance().setNimAccount(context, "", "");
    }

    public static boolean isLoggedIn() {
        return context() != null && !TextUtils.isEmpty(getInstance().getAccessToken(context()));
    }

    /**
     * 以指定类型读取当前用户，未登录时为 null
     */
    public static <T> T fetchSysUsers(Class<T> cls) {
        // Null when there is no context yet, no saved user, or an empty saved string; otherwise
        // JsonUtils parses the JSON into cls.
        String json = context() == null ? null : prefs(context()).getString(KEY_USER, null);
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
        // Asynchronous: results come back through ApiCall.enqueue on the main thread.
        ServiceFactory.getService(SysUserApi.class).getSysUsers().enqueue(callback);
    }
}
