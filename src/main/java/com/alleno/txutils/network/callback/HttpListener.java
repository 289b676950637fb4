/*
 * The minimal result contract that HttpCallback implements: one success value or one TxException.
 */
package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

/**
 * 网络请求结果监听
 */
public interface HttpListener<T> {

    void onSuccess(T result);

    void onError(TxException e);
}
