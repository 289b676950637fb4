/*
 * Reads device facts from Android APIs and returns empty strings where a value cannot be read.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtil {

    /**
     * 设备标识取 ANDROID_ID；取不到时生成一个随机标识并保存，之后一直使用
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(id)) {
            // The fallback id is persisted under IMEI_CONFIG so it stays the same across calls;
            // CalculateUtil's local database key depends on it.
            id = ShareStoreUtil.getInfo(context, "IMEI_CONFIG");
            if (StringUtil.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                ShareStoreUtil.setInfo(context, "IMEI_CONFIG", id);
            }
        }
        return id;
    }

    public static String getMobile(Context context) {
        try {
            // Without phone permission, getLine1Number throws and the catch below returns an empty
            // string; a null number is also returned as empty.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            // 没有电话权限
            return "";
        }
    }

    public static String getName() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getWifiSSID(Context context) {
        try {
            // The service is taken from the application context; any failure, including a null
            // WifiManager, returns an empty string.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getSSID();
        } catch (Exception e) {
            return "";
        }
    }
}
