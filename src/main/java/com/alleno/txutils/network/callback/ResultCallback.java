/*
 * Bridges two naming schemes for the same DataCallback events, with each method forwarding to its
 * twin. Callers written against either pair of names reach whichever method the subclass overrode.
 */
package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

/**
 * 结果回调：onResult/onSuccess 是同一个结果的两种名字，onFailure/onError 是同一个错误的两种名字，
 * 子类各覆盖其中一个即可（两个都不覆盖会互相调用）。
 */
public abstract class ResultCallback<T> implements DataCallback<T> {

    public void onResult(T result) {
        onSuccess(result);
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onFailure(TxException e) {
        onError(e);
    }

    @Override
    public void onError(TxException e) {
        onFailure(e);
    }
}
