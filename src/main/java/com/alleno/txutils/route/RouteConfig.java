/*
 * Static routing flags; isInitialized also shows a short global toast asking the user to wait
 * whenever routing is not yet initialized.
 */
package com.alleno.txutils.route;

import com.alleno.txutils.util.ToastUtils;

public class RouteConfig {
    public static boolean initialized = false;
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isInitialized() {
        if (!initialized) {
            ToastUtils.showShortGlobal("路由正在初始化，请稍候…");
        }
        return initialized;
    }
}
