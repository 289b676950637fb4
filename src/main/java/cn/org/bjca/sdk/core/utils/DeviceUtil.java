/*
 * Hands out a per-install identifier: a random UUID with its dashes removed, created on the first
 * request and kept in the "ywxDevice" preferences until clearDeviceId removes it. getMd5Value only
 * hands its input to Md5Util.
 */
package cn.org.bjca.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alleno.txutils.util.Md5Util;

import java.util.UUID;

/**
 * 设备标识
 */
public final class DeviceUtil {

    /**
     * Opened lazily by getDeviceId, so until that first call clearDeviceId has nothing to clear.
     */
    private static SharedPreferences prefs;

    /**
     * 首次使用时生成并保存，清除证书时一并清除
     */
    public static synchronized String getDeviceId(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("ywxDevice", 0);
        }
        String deviceId = prefs.getString("deviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            // Gives 32 hex characters. commit writes synchronously, so the id is stored before it
            // is returned.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }

    public static synchronized void clearDeviceId() {
        if (prefs != null) {
            prefs.edit().remove("deviceId").commit();
        }
    }

    public static String getMd5Value(String value) {
        return Md5Util.md5Hex(value);
    }
}
