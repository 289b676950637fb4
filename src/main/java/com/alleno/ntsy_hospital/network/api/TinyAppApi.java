/*
 * Declares Retrofit GET endpoints for mini-program data. Each call returns an ApiCall wrapping
 * HttpResultNew: one lists every entry, and the other fetches a single entry, sending app_id as
 * the query parameter.
 */
package com.alleno.ntsy_hospital.network.api;

import com.alleno.ntsy_hospital.network.model.AboutTinyAppBatchBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.AboutTinyAppBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TinyAppApi {

    @GET("app/tinyapp/all")
    ApiCall<HttpResultNew<List<AboutTinyAppBatchBean>>> getAllTinyApps();

    /**
     * 小程序跳转链接接口
     */

    @GET("app/tinyapp")
    ApiCall<HttpResultNew<AboutTinyAppBean>> getTinyApp(@Query("app_id") String app_id);

}
