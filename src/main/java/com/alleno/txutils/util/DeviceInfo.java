/*
 * Reads device identity strings from Settings.Secure and Build; the three version getters all
 * derive from Build.VERSION.RELEASE.
 */
package com.alleno.txutils.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息：设备ID（ANDROID_ID）、名称、系统版本
 */
public class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may come back null, so callers always get a non-null string, empty in that
        // case.
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
