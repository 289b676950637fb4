/*
 * Unwraps a HttpResultNew list response and sends it to onError, onDataLoaded or onEmpty,
 * depending on the code and the data.
 */
package com.alleno.ntsy_hospital.network.http;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

/**
 * 业务网络请求的基本操作
 * 处理业务返回码，数据加载失败或者空状态
 */
public abstract class ResultCallback<T> extends BaseNetworkCallback{


    @Override
    public void onSuccess(Object model) {
        // The raw cast assumes that every success body is a HttpResultNew; any other type throws
        // ClassCastException here.
        handleResult((HttpResultNew) model);
    }

    public ResultCallback() {
    }

    public ResultCallback(Context context) {
        super(context);
    }

    public void handleResult(HttpResultNew<List<T>> model) {
        // Any code other than 0 is a business error and carries the server message.
        if (model.getCode() != 0){
            onError(new TxException(model.getCode(), model.getMessage()));
            return;
        }

        List<T> data = model.getData();
        // instanceof is false for null, so missing data is reported as a "data format error",
        // while an empty list goes to onEmpty.
        if (data instanceof List) {
            if (data != null && data.size() > 0) {
                onDataLoaded(data);
            } else {
                onEmpty();
            }
        } else {
            onError(new TxException("数据格式错误"));
        }
    }

    /**
     * 数据加载成功
     */
    protected abstract void onDataLoaded(List<T> data);

    /**
     * 空数据
     */
    protected abstract void onEmpty();


}
