/*
 * Returns the app's version code by passing the context straight to AppInfo.getVersionCode.
 */
package com.alleno.txutils.util;

import android.content.Context;

/**
 * 应用版本号
 */
public class AppVersionUtils {

    public static int getVersionCode(Context context) {
        return AppInfo.getVersionCode(context);
    }
}
