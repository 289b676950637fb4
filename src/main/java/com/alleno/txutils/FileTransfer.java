/*
 * Downloads are passed to TxHttp. upload reads a content Uri fully into memory and posts it as
 * multipart field "file" to the base URL's file/upload path through the shared OkHttp client. It
 * parses the reply as HttpResultNew<String>, whose data is handed to onSuccess. Network and reply
 * outcomes reach the UploadCallback on the main thread. A failure while reading the Uri is
 * reported on the caller's thread before any request is made.
 */
package com.alleno.txutils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传与下载。上传：POST {base}/file/upload，multipart 字段 file，返回 HttpResultNew&lt;String&gt;（文件地址）
 */
public class FileTransfer {

    public static RequestCall download(String url, String dir, String fileName, DownloadCallback callback) {
        return TxHttp.download(url, dir, fileName, callback);
    }

    /**
     * 文件名取 url 的最后一段
     */
    public static RequestCall download(String url, String dir, DownloadCallback callback) {
        String name = Uri.parse(url).getLastPathSegment();
        return TxHttp.download(url, dir, name == null ? "download" : name, callback);
    }

    public static void upload(Uri uri, final UploadCallback<String> callback) {
        byte[] bytes;
        // The whole content is buffered into a byte array, so memory use grows with file size. Any
        // exception while opening or reading, including a null stream, ends in the catch below.
        try (InputStream in = TxManager.getInstance().getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            callback.onError(new TxException(e.toString()));
            return;
        }
        // The last segment is passed through File.getName, so anything up to its final slash is
        // dropped; "DCIM/a.jpg" becomes "a.jpg". A Uri with no segment is sent as "file".
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        // getBaseUrl always ends with "/", so plain concatenation yields ".../file/upload".
        Request request = new Request.Builder().url(ServiceFactory.getBaseUrl() + "file/upload").post(body).build();
        ServiceFactory.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(new TxException(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread. Only the parsing and callbacks
                // are posted to the main thread. A missing body is treated as an empty string.
                String json = response.body() == null ? "" : response.body().string();
                final int httpCode = response.code();
                new Handler(Looper.getMainLooper()).post(() -> {
                    HttpResultNew<String> hrn = null;
                    try {
                        hrn = new Gson().fromJson(json, new TypeToken<HttpResultNew<String>>() {
                        }.getType());
                    } catch (Exception ignored) {
                    }
                    // hrn is null when the body is empty or not valid JSON for HttpResultNew. The
                    // error then carries the HTTP status code and message instead.
                    if (hrn == null) {
                        callback.onError(new TxException(httpCode, response.message()));
                    } else if (hrn.getCode() == 0) {
                        callback.onProgress(100, bytes.length);
                        callback.onSuccess(hrn.getData());
                    } else {
                        callback.onError(new TxException(hrn));
                    }
                });
            }
        });
    }
}
