/*
 * Retrofit definition of one batch upload: a POST of a prebuilt request body with a role header,
 * answered with a wrapped CommonVideoParamsV2.
 */
package com.alleno.ccvideolibrary.network.api;

import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CommonVideoParamsApi {
    @POST("user/param/video/batch")
    ApiCall<HttpResultNew<CommonVideoParamsV2>> uploadVideoParamsBatch(@Body RequestBody body, @Header("role") String role);

}
