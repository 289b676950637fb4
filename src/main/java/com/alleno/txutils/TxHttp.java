/*
 * Downloads a URL into dir/fileName with okhttputils and maps its callbacks onto DownloadCallback.
 * The returned RequestCall is already executing and can be used to cancel it.
 */
package com.alleno.txutils;

import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

/**
 * 文件下载（okhttputils，使用 ServiceFactory 的 OkHttp 客户端）；请求以 url 为 tag，
 * 可用 OkHttpUtils.getInstance().cancelTag(url) 取消
 */
public class TxHttp {

    public static RequestCall download(String url, String dir, String fileName, final DownloadCallback callback) {
        // The shared client is registered again on every download. This means the host redirection
        // and bearer token apply even if TxManager.init did not run.
        OkHttpUtils.initClient(ServiceFactory.getClient());
        RequestCall call = OkHttpUtils.get().url(url).tag(url).build();
        call.execute(new FileCallBack(dir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // okhttputils reports progress as a fraction; 0.375 becomes 37, the cast
                // truncating toward zero.
                callback.onProgress((int) (progress * 100), total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(new TxException(e.toString()));
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }
        });
        return call;
    }
}
