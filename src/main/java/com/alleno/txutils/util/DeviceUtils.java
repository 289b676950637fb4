/*
 * Forwards each call unchanged to DeviceInfo, so both classes return identical values, including
 * the empty-string fallback for the device ID.
 */
package com.alleno.txutils.util;

import android.content.Context;

/**
 * 设备信息（同 DeviceInfo）
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getDeviceName() {
        return DeviceInfo.getDeviceName();
    }

    public static String getDeviceVersion() {
        return DeviceInfo.getDeviceVersion();
    }
}
