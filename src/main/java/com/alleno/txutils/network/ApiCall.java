/*
 * Wraps a Retrofit Call so that every outcome is posted to the main looper and routed to
 * HttpListener or HttpCallback callbacks. The Factory makes Retrofit hand out an ApiCall for
 * interfaces that declare it as their return type. enqueue calls onStart first and onFinish last.
 * deliver picks the outcome.
 */
package com.alleno.txutils.network;

import android.os.Handler;
import android.os.Looper;

import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.callback.HttpListener;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit 接口的返回类型：包装 retrofit2.Call，在主线程回调 HttpListener / HttpCallback。
 * <ul>
 * <li>HTTP 2xx：返回 body 给 onSuccess（业务码由调用方判断）；body 的 code 为 30006/30007 时回调
 * HttpCallback.onTokenExpired()，HttpListener 则收到 onError(new TxException(body))</li>
 * <li>HTTP 非2xx：HttpCallback.onFailed(TxException(HTTP状态码))，HttpListener.onError</li>
 * <li>网络失败：HttpCallback.onRequestFailure(t)，HttpListener.onError</li>
 * <li>cancel() 之后不再回调结果，HttpCallback 只收到 onFinish()</li>
 * </ul>
 */
public class ApiCall<T> {

    private final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final HttpListener<T> listener) {
        // Only an HttpCallback gets the start and finish hooks and the separate routes for HTTP
        // failure, network failure and expired tokens. A plain HttpListener receives only
        // onSuccess or onError.
        final HttpCallback<T> callback = listener instanceof HttpCallback ? (HttpCallback<T>) listener : null;
        if (callback != null) {
            // Runs synchronously on the calling thread before the request is queued.
            callback.onStart(call);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancellation is checked when the posted task runs. A cancel after the
                        // response arrived but before this point still stops delivery, while
                        // onFinish still runs.
                        if (!c.isCanceled()) {
                            deliver(response, listener, callback);
                        }
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!c.isCanceled()) {
                            if (callback != null) {
                                callback.onRequestFailure(t);
                            } else {
                                listener.onError(new TxException(t.toString()));
                            }
                        }
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static <T> void deliver(Response<T> response, HttpListener<T> listener, HttpCallback<T> callback) {
        // For a non-2xx status the error carries the HTTP code and message; the body is not
        // parsed.
        if (!response.isSuccessful()) {
            TxException e = new TxException(response.code(), response.message());
            if (callback != null) {
                callback.onFailed(e);
            } else {
                listener.onError(e);
            }
            return;
        }
        T body = response.body();
        // Only HttpResultNew bodies are checked for token codes; other types, and a null body, go
        // straight to onSuccess.
        if (body instanceof HttpResultNew) {
            HttpResultNew hrn = (HttpResultNew) body;
            // For these two codes an HttpCallback receives onTokenExpired instead of onSuccess or
            // an error.
            if (hrn.getCode() == TxException.INVALID_TOKEN || hrn.getCode() == TxException.EXPIRED_TOKEN) {
                if (callback != null) {
                    callback.onTokenExpired();
                } else {
                    listener.onError(new TxException(hrn));
                }
                return;
            }
        }
        // Any other business code, errors included, reaches onSuccess, and the caller must inspect
        // it.
        listener.onSuccess(body);
    }

    /**
     * 同步执行，返回 body（HTTP 非2xx 时返回 null）
     */
    public T execute() throws IOException {
        // Blocks the calling thread and skips the main-thread posting and token check; network
        // failures surface as IOException.
        return call.execute().body();
    }

    public void cancel() {
        call.cancel();
    }

    /**
     * 页面返回时调用：不再等待结果
     */
    public void onBack() {
        // Identical to cancel: later results are dropped.
        cancel();
    }

    /**
     * 让 Retrofit 接口返回 ApiCall<T>
     */
    public static class Factory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try other adapter factories for methods with other
            // return types.
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            // Example: ApiCall<HttpResultNew<String>> gives HttpResultNew<String> as the type Gson
            // converts into; a raw ApiCall falls back to HttpResultNew.
            final Type responseType = returnType instanceof ParameterizedType
                    ? getParameterUpperBound(0, (ParameterizedType) returnType) : HttpResultNew.class;
            return new CallAdapter<Object, ApiCall<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<?> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    }
}
