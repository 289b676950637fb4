/*
 * Holds the application Context that SessionManager, FileTransfer and the request interceptor
 * read, so init must run before any of them is used. init also registers AppManager for activity
 * lifecycle callbacks and hands okhttputils the shared OkHttp client. The IM account and token
 * live in SessionManager's preferences file, and clearSession blanks them too.
 */
package com.alleno.txutils;

import android.app.Application;
import android.content.Context;

import com.alleno.txutils.util.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * txutils 的全局入口：保存应用 Context、云信登录账号（存于 SessionManager 的 tx_session）
 */
public class TxManager {

    private static final String KEY_NIM_ACCOUNT = "tx_nim_account";
    private static final String KEY_NIM_TOKEN = "tx_nim_token";

    private static final TxManager instance = new TxManager();
    private Context context;

    public static TxManager getInstance() {
        return instance;
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public void init(Context context) {
        // Only the application context is kept, so the reference never holds on to an activity.
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(AppManager.getInstance());
        }
        // 下载（okhttputils）与接口共用同一个客户端
        OkHttpUtils.initClient(ServiceFactory.getClient());
    }

    public Context getContext() {
        return context;
    }

    public static boolean isLoggedIn() {
        return SessionManager.isLoggedIn();
    }

    /**
     * 保存云信账号和令牌（登录成功后）
     */
    public void setNimAccount(Context context, String account, String token) {
        // Both keys go into one edit and are applied together. clearSession passes "" for both.
        SessionManager.prefs(context).edit().putString(KEY_NIM_ACCOUNT, account).putString(KEY_NIM_TOKEN, token).apply();
    }

    public String getNimAccount(Context context) {
        return SessionManager.prefs(context).getString(KEY_NIM_ACCOUNT, "");
    }

    public String getNimToken(Context context) {
        return SessionManager.prefs(context).getString(KEY_NIM_TOKEN, "");
    }
}
