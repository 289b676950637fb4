/*
 * Declares two GET endpoints that look up app configuration by the same key_code query. One
 * returns the full list of config items; the other returns only a bare string value.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * APP配置项接口
 */
public interface AppConfigApi {

    @GET("app/config")
    ApiCall<HttpResultNew<List<APPConfigBean>>> getAppConfigs(@Query("key_code") String keyCode);

    /**
     * 直接返回配置项的 value
     */
    @GET("app/config/value")
    ApiCall<HttpResultNew<String>> getConfigValue(@Query("key_code") String keyCode);
}
