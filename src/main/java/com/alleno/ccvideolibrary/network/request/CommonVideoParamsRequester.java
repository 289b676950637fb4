/*
 * Sends video parameters in one batch: the request object is turned into JSON, wrapped as an
 * application/json body and posted asynchronously with role doctor, and the result goes to the
 * caller's callback.
 */
package com.alleno.ccvideolibrary.network.request;

import com.alleno.ccvideolibrary.network.api.CommonVideoParamsApi;
import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.ccvideolibrary.network.model.RequestCommonVideo;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommonVideoParamsRequester {
    static CommonVideoParamsApi videoApi;


    public static void postCommonVideoParams(RequestCommonVideo videoParams, HttpCallback<HttpResultNew<CommonVideoParamsV2>> callback) {
        // The API proxy is created on first use and reused on later calls.
        if (videoApi == null){
            videoApi = ServiceFactory.getService(CommonVideoParamsApi.class);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(videoParams));
        videoApi.uploadVideoParamsBatch(body,"doctor").enqueue(callback);
    }
}
