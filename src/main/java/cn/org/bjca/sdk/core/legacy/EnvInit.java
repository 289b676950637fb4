/*
 * Reads the value under key iv from the signet_env preferences, returning an empty string when it
 * is absent, and Base64-decodes a given string into text.
 */
package cn.org.bjca.sdk.core.legacy;

import android.content.Context;
import android.util.Base64;

/**
 * 旧版本签名组件环境中保存的用户标识
 */
public final class EnvInit {

    private static final String PREFS = "signet_env";

    public static String getStoredValue(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("iv", "");
    }

    public static String decodeValue(Context context, String value) {
        return new String(Base64.decode(value, Base64.DEFAULT));
    }
}
