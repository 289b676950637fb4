package com.alleno.ntsy_hospital.expand;

/**
 * 对外提供三个抽象方法用于实现callback
 */

public abstract class LifecycleCallback {

    /**
     * 开始
     */
    public abstract void onStart();
    /**
     * 停止
     */
    public abstract void onStop();

    /**
     * 释放
     */
    public abstract void onRelease();
}
