/*
 * Fetches details of one tiny app or of all of them through the network TinyAppApi, created once
 * in the static initializer. Unlike the other wrappers, callbacks are plain HttpCallback instances
 * rather than BaseNetworkCallback.
 */
package com.alleno.ntsy_hospital.api;

import com.alleno.ntsy_hospital.network.model.AboutTinyAppBatchBean;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.model.AboutTinyAppBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class TinyAppApi {
    static com.alleno.ntsy_hospital.network.api.TinyAppApi tinyAppService;

    static {
        // This class has the same simple name, so the service type must be written fully
        // qualified.
        tinyAppService = ServiceFactory.getService(com.alleno.ntsy_hospital.network.api.TinyAppApi.class);
    }

    /**
     * 获取单个小程序详情
     */
    public static ApiCall getTinyAppInfo(String appId, final HttpCallback<HttpResultNew<AboutTinyAppBean>> callback) {
        ApiCall<HttpResultNew<AboutTinyAppBean>> indicator = tinyAppService.getTinyApp(appId);
        indicator.enqueue(callback);
        return indicator;
    }

    /**
     * Takes no id and loads every tiny app at once, parsed into batch beans.
     */
    public static ApiCall getTinyAppBatchInfo(final HttpCallback<HttpResultNew<List<AboutTinyAppBatchBean>>> callback) {
        ApiCall<HttpResultNew<List<AboutTinyAppBatchBean>>> indicatorBatch = tinyAppService.getAllTinyApps();
        indicatorBatch.enqueue(callback);
        return indicatorBatch;
    }
}
