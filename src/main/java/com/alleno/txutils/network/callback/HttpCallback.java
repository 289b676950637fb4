/*
 * Base listener for ApiCall results whose failure hooks all default to onError. A subclass can
 * implement just onSuccess and onError. It overrides the finer hooks only when it must tell HTTP
 * errors, network errors and expired tokens apart.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;

import retrofit2.Call;

/**
 * 网络请求回调：开始、成功、业务失败、请求失败、登录失效、结束
 * ApiCall 在主线程回调这些方法。
 */
public abstract class HttpCallback<T> implements HttpListener<T> {

    /**
     * Null unless one of the Context constructors was used.
     */
    protected Context mContextCallback;
    protected boolean mIsShowToast = true;

    public HttpCallback() {
    }

    public HttpCallback(boolean isShowToast) {
        mIsShowToast = isShowToast;
    }

    public HttpCallback(Context context) {
        mContextCallback = context;
    }

    public HttpCallback(Context context, boolean isShowToast) {
        mContextCallback = context;
        mIsShowToast = isShowToast;
    }

    public void setIsShowToast(boolean isShowToast) {
        mIsShowToast = isShowToast;
    }

    /**
     * 请求发出前
     */
    public void onStart(Call<T> call) {
    }

    /**
     * 服务器返回非2xx的HTTP状态码，resultCode 为HTTP状态码
     */
    public void onFailed(TxException e) {
        onError(e);
    }

    /**
     * 网络请求失败（连接、超时、解析）
     */
    public void onRequestFailure(Throwable t) {
        // The message is t.toString(), which includes the throwable's class name as well as its
        // message.
        onError(new TxException(t.toString()));
    }

    /**
     * 服务器返回 token 无效或超时（30006/30007）
     */
    public void onTokenExpired() {
        onError(new TxException(TxException.EXPIRED_TOKEN, null));
    }

    /**
     * 请求结束（成功、失败或取消之后）
     */
    public void onFinish() {
    }
}
