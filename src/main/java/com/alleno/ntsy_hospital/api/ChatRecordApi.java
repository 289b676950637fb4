/*
 * Fetches the message records of one consultation through ConsultApi, created once in the static
 * initializer. The call is enqueued with the caller's callback and also returned, so the caller
 * can cancel it.
 */
package com.alleno.ntsy_hospital.api;

import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.api.ConsultApi;
import com.alleno.txutils.network.model.ChatRecordDetailBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class ChatRecordApi {

    static ConsultApi chatService;

    static {
        chatService = ServiceFactory.getService(ConsultApi.class);
    }

    public static ApiCall getChatRecordDetail(String consultId, final BaseNetworkCallback<HttpResultNew<List<ChatRecordDetailBean>>> callback) {


        ApiCall<HttpResultNew<List<ChatRecordDetailBean>>> empRecord = chatService.getChatRecordDetail(consultId);
        empRecord.enqueue(callback);
        return empRecord;
    }

}
