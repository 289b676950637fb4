// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): one built request; execute() sends it with
// OkHttp and hands the parsed response or the error to the Callback on the main thread; cancel() stops it.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * No null check; okhttputils swaps a null callback for a no-op one.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        call = utils.getOkHttpClient().newCall(request);
        // Posted to the main thread, always with id 0; okhttputils calls onBefore directly, with
        // the builder's id.
        utils.getDelivery().post(() -> callback.onBefore(request, 0));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (c.isCanceled()) {
                        fail(c, new IOException("Canceled!"));
                        return;
                    }
                    if (!callback.validateReponse(r, 0)) {
                        fail(c, new IOException("request failed , reponse's code is : " + r.code()));
                        return;
                    }
                    T result = callback.parseNetworkResponse(r, 0);
                    utils.getDelivery().post(() -> {
                        callback.onResponse(result, 0);
                        callback.onAfter(0);
                    });
                } catch (Exception e) {
                    fail(c, e);
                }
            }

            private void fail(Call c, Exception e) {
                utils.getDelivery().post(() -> {
                    callback.onError(c, e, 0);
                    callback.onAfter(0);
                });
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
