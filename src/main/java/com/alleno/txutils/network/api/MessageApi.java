/*
 * Nine POST endpoints under message/. Each takes a RequestBody that the caller builds and returns
 * an untyped HttpResultNew, so callers only learn the code and msg. Serializing the parameter
 * object to JSON is the caller's job.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息发送接口，body 为 SendMessageParams / RequestBindCVInfo / VideoStatusParams 的JSON
 */
public interface MessageApi {

    @POST("message/send")
    ApiCall<HttpResultNew> sendMessage(@Body RequestBody body);

    @POST("message/notice")
    ApiCall<HttpResultNew> sendNotice(@Body RequestBody body);

    @POST("message/reminder")
    ApiCall<HttpResultNew> sendReminder(@Body RequestBody body);

    @POST("message/alert")
    ApiCall<HttpResultNew> sendAlert(@Body RequestBody body);

    @POST("message/invite")
    ApiCall<HttpResultNew> sendInvite(@Body RequestBody body);

    @POST("message/notification")
    ApiCall<HttpResultNew> sendNotification(@Body RequestBody body);

    @POST("message/feedback")
    ApiCall<HttpResultNew> sendFeedback(@Body RequestBody body);

    /**
     * Only the two video routes sit under message/video; the rest are one path level deep.
     */
    @POST("message/video/bind")
    ApiCall<HttpResultNew> bindCv(@Body RequestBody body);

    @POST("message/video/status")
    ApiCall<HttpResultNew> reportVideoStatus(@Body RequestBody body);
}
