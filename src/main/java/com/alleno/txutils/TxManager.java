package com.alleno.txutils;

import android.app.Application;
import android.content.Context;

import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.PreferenceStore;

/**
 * txutils 的全局入口：保存应用 Context、云信登录账号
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
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(AppManager.getInstance());
        }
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
        PreferenceStore.put(context, KEY_NIM_ACCOUNT, account == null ? "" : account);
        PreferenceStore.put(context, KEY_NIM_TOKEN, token == null ? "" : token);
    }

    public String getNimAccount(Context context) {
        return (String) PreferenceStore.get(context, KEY_NIM_ACCOUNT, "");
    }

    public String getNimToken(Context context) {
        return (String) PreferenceStore.get(context, KEY_NIM_TOKEN, "");
    }
}
