/*
 * A generic two-way outcome: either onSuccess with the data or onError with a TxException.
 */
package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

/**
 * 数据回调
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onError(TxException e);
}
