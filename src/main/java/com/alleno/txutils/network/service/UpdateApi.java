/*
 * A single GET that asks for the newest release for a client_id and platform, returning a
 * TxUpdateResult inside HttpResultNew.
 */
package com.alleno.txutils.network.service;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 版本更新接口
 */
public interface UpdateApi {

    @GET("app/version/latest")
    ApiCall<HttpResultNew<TxUpdateResult>> getLatestVersion(@Query("client_id") String clientId, @Query("platform") String platform);
}
