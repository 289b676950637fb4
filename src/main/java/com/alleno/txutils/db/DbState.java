/*
 * Holds static state for the db package: a debug flag, read by isEnabled and set through Holder,
 * and an application reference kept by Holder.
 */
package com.alleno.txutils.db;

import android.app.Application;

/**
 * 状态类
 */

public final class DbState {
    /**
     * 是否开启调试模式
     */
    public static boolean isEnabled() {
        return Holder.enabled;
    }

    public static class Holder {
        private static boolean enabled = false;

        private static Application context = null;

        public static void initContext(Application application) {
            // Only the first non-null application is kept; later calls leave it unchanged.
            if (context == null) {
                context = application;
            }

        }

        public static void setEnabled(boolean enabled) {
            Holder.enabled = enabled;
        }
    }
}
