/*
 * Reads the per-account status-bar notification setting back from SharedPreferences, where it is
 * kept as a JSON object with ring and vibrate flags. The preferences file is chosen from the
 * current NIM account, so each account keeps its own copy.
 */
package com.alleno.ntsy_hospital.module.session.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.TxManager;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 当前云信账号的本地设置
 */
public class UserPreferences {

    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /**
     * 状态栏通知的响铃/振动设置；未保存过时为 null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        // When nothing was stored, or the stored text is not a JSON object, the null check or the
        // catch returns null, so callers must handle a null config.
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, "");
        try {
            JSONObject object = JSONObject.parseObject(json);
            if (object == null) {
                return null;
            }
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // getBooleanValue gives false for an absent key, so an object holding only one of the
            // two flags still yields a config.
            config.ring = object.getBooleanValue("ring");
            config.vibrate = object.getBooleanValue("vibrate");
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences getSharedPreferences() {
        Context context = TxManager.getInstance().getContext();
        // The file name is "Demo." plus the NIM account, so switching accounts reads a different
        // file.
        return context.getSharedPreferences("Demo." + TxManager.getInstance().getNimAccount(context), Context.MODE_PRIVATE);
    }
}
