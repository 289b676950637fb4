/*
 * DataCallback with upload progress; the result type T is left to the caller.
 */
package com.alleno.txutils.network.callback;

/**
 * 上传回调，onSuccess 返回文件地址
 */
public interface UploadCallback<T> extends DataCallback<T> {

    void onProgress(int progress, long total);
}
