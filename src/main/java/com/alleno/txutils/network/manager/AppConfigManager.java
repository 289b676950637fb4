/*
 * Thin static wrappers that ask the server for app configuration, either as a list of entries or
 * as one value. Each method builds a call on the shared configApi and enqueues the caller's
 * callback, so the result arrives asynchronously. It then returns that same call object to the
 * caller.
 */
package com.alleno.txutils.network.manager;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.api.AppConfigApi;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class AppConfigManager {

    /**
     * Obtained from ServiceFactory once, when the class is first loaded, and shared by both
     * methods.
     */
    static AppConfigApi configApi = ServiceFactory.getService(AppConfigApi.class);

    /**
     * 获取APP配置项内容
     */
    public static ApiCall fetchAppConfigs(String keyCode, HttpCallback<HttpResultNew<List<APPConfigBean>>> callback) {
        ApiCall<HttpResultNew<List<APPConfigBean>>> call = configApi.getAppConfigs(keyCode);
        call.enqueue(callback);
        return call;
    }

    /**
     * 直接获取通用value配置字段
     */
    public static ApiCall fetchConfigValue(String keyCode, HttpCallback<HttpResultNew<String>> callback) {
        ApiCall<HttpResultNew<String>> call = configApi.getConfigValue(keyCode);
        call.enqueue(callback);
        return call;
    }
}
