/*
 * Abstract base shared by every callback: it stores the Context passed in at construction.
 * Subclasses provide the request parameters and the completion hook.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

/**
 * 所有功能回调的基类：getBundle 给出请求参数(含请求码)，onSignetResult 在流程结束时由组件调用
 */
public abstract class SignetBaseCallBack {

    /**
     * Kept for the callback's lifetime and returned as-is by getContext; it is never replaced
     * after construction.
     */
    private Context context;

    public SignetBaseCallBack(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract Bundle getBundle();

    public abstract void onSignetResult();
}
