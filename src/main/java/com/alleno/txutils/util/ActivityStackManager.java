/*
 * Eagerly created singleton whose finishActivity delegates to AppManager, which finishes every
 * tracked activity of exactly that class.
 */
package com.alleno.txutils.util;

/**
 * Activity 栈管理（同 AppManager）
 */
public class ActivityStackManager {

    private static final ActivityStackManager instance = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void finishActivity(Class<?> cls) {
        AppManager.getInstance().finishActivity(cls);
    }
}
