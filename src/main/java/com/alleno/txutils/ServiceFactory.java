/*
 * Creates Retrofit service proxies and caches them by interface and base URL; all of them share
 * one lazily built OkHttpClient. That client's interceptor redirects ".example" hosts and adds the
 * bearer token on every request. This includes FileTransfer uploads and TxHttp downloads, which
 * call getClient directly. The app.server property is read again on each call, so a change affects
 * redirection at once. Services already cached keep the base URL they were built with.
 */
package com.alleno.txutils;

import android.text.TextUtils;

import com.alleno.txutils.network.ApiCall;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口实例。
 * <p>
 * 默认服务器为 {@link #BASE_URL}；设置了系统属性 {@code app.server}（如 http://127.0.0.1:8899）时，
 * getService 的 base URL 就是它（接口路径直接挂在它下面，如 /sys_user/login），
 * 且所有请求中主机名以 .example 结尾的地址都改为该地址的协议/主机/端口，路径和参数不变
 * （如 getServiceForUrl 的 https://hospital.example:18081/api/ehospital/sections →
 * http://127.0.0.1:8899/api/ehospital/sections）。
 * <p>
 * 已登录时每个请求带请求头 Authorization: Bearer &lt;access_token&gt;。
 */
public class ServiceFactory {

    public static final String BASE_URL = "https://hospital.example:18081/api/";

    /**
     * Keyed by "interface name@base URL". Access goes through the synchronized getServiceForUrl,
     * since HashMap itself is not thread-safe.
     */
    private static final Map<String, Object> services = new HashMap<>();
    private static OkHttpClient client;

    public static <T> T getService(Class<T> service) {
        return getServiceForUrl(service, getBaseUrl());
    }

    /**
     * url 为空时使用默认服务器
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getServiceForUrl(Class<T> service, String url) {
        String baseUrl = TextUtils.isEmpty(url) ? getBaseUrl() : url;
        // The same interface used with two base URLs gets two separate proxies, each cached under
        // its own key.
        String key = service.getName() + "@" + baseUrl;
        Object instance = services.get(key);
        if (instance == null) {
            // ApiCall.Factory lets interface methods declare ApiCall<T> as their return type, and
            // Gson converts the bodies.
            instance = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addCallAdapterFactory(new ApiCall.Factory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
            services.put(key, instance);
        }
        return (T) instance;
    }

    public static String getBaseUrl() {
        String server = System.getProperty("app.server");
        if (TextUtils.isEmpty(server)) {
            return BASE_URL;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * ServiceFactory、TxHttp、FileTransfer 共用的客户端
     */
    public static synchronized OkHttpClient getClient() {
        // Built once on first use. Being synchronized, concurrent first callers still end up with
        // a single client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Request.Builder builder = request.newBuilder();
                            // server is null when the property is unset, and then no URL is
                            // rewritten.
                            HttpUrl server = TextUtils.isEmpty(System.getProperty("app.server")) ? null
                                    : HttpUrl.parse(getBaseUrl());
                            // Only scheme, host and port are replaced; path and query stay.
                            // Requests to any other host pass through unchanged.
                            if (server != null && request.url().host().endsWith(".example")) {
                                builder.url(request.url().newBuilder()
                                        .scheme(server.scheme())
                                        .host(server.host())
                                        .port(server.port())
                                        .build());
                            }
                            // The token is read from preferences on every request, so login and
                            // logout take effect without rebuilding the client. Before
                            // TxManager.init there is no context, and no header is added.
                            String token = TxManager.getInstance().getContext() == null ? null
                                    : SessionManager.getInstance().getAccessToken(TxManager.getInstance().getContext());
                            // A caller-supplied Authorization header is kept. An empty stored
                            // token, such as after clearSession, adds nothing.
                            if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
                                builder.header("Authorization", "Bearer " + token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }
}
