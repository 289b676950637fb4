/*
 * Static helpers that post message-related requests: several kinds of message, CV binding and
 * video status reports. Each method serialises its parameter object to JSON with JsonUtils and
 * wraps it in an application/json RequestBody. It then enqueues the MessageApi call with the
 * caller's callback. The seven send methods take the same SendMessageParams type and differ only
 * in the API method they call. They return nothing, so only reportVideoStatus hands its call back
 * to the caller.
 */
package com.alleno.txutils.network.manager;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.api.MessageApi;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.RequestBindCVInfo;
import com.alleno.txutils.network.model.SendMessageParams;
import com.alleno.txutils.network.model.VideoStatusParams;
import com.alleno.txutils.util.JsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageManager {

    /**
     * Starts null and is filled from ServiceFactory by whichever method runs first; every method
     * repeats the null check before use.
     */
    static MessageApi messageApi;

    public static void sendMessage(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        // The whole params object becomes the request body, so every field JsonUtils serialises is
        // sent to the server.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendMessage(body)
                .enqueue(callback);
    }


    /**
     * Builds the same kind of body as sendMessage, but posts it through the notice method of the
     * API.
     */
    public static void sendNotice(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendNotice(body)
                .enqueue(callback);
    }


    public static void sendReminder(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendReminder(body)
                .enqueue(callback);
    }

    public static void sendAlert(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendAlert(body)
                .enqueue(callback);
    }


    public static void sendInvite(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendInvite(body)
                .enqueue(callback);
    }

    public static void sendFeedback(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendFeedback(body)
                .enqueue(callback);
    }


    public static void sendNotification(SendMessageParams messageParams, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(messageParams));
        messageApi.sendNotification(body)
                .enqueue(callback);
    }

    /**
     * The one send that takes a RequestBindCVInfo instead of SendMessageParams; otherwise it
     * follows the same serialise-and-enqueue steps.
     */
    public static void bindCv(RequestBindCVInfo requestBindCVInfo, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(requestBindCVInfo));
        messageApi.bindCv(body)
                .enqueue(callback);
    }

    /**
     * 通知服务器视频状态信息
     */
    public static ApiCall reportVideoStatus(VideoStatusParams params, HttpCallback<HttpResultNew> callback) {
        if (messageApi == null)
            messageApi = ServiceFactory.getService(MessageApi.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(params));
        // The call is kept and returned so the caller holds the same object that was enqueued.
        ApiCall<HttpResultNew> call = messageApi.reportVideoStatus(body);
        call.enqueue(callback);
        return call;
    }
}
