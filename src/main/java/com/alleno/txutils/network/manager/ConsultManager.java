/*
 * Static entry points for consultation session requests: treatment state, details, phrase lists,
 * replies, referral handling and IM app info. Every method gets a call from the shared consultApi,
 * enqueues the caller's callback and returns the call, so results arrive asynchronously. sendReply
 * and handleApply first assemble a JSON body by hand. The other methods pass plain string
 * arguments straight to the API.
 */
package com.alleno.txutils.network.manager;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.callback.HttpListener;
import com.alleno.txutils.network.api.ConsultApi;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMSystemAppInfo;
import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.SetTreatStateBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：会话相关接口管理类
 */
public class ConsultManager {

    /**
     * Set when the class loads; fetchImSystemApp also fetches it again if it is still null at call
     * time.
     */
    static ConsultApi consultApi = ServiceFactory.getService(ConsultApi.class);

    public static ApiCall setTreatState(String consultUUID, HttpCallback<HttpResultNew<SetTreatStateBean>> callback) {
        ApiCall<HttpResultNew<SetTreatStateBean>> call = consultApi.setTreatState(consultUUID);
        call.enqueue(callback);
        return call;
    }

    public static ApiCall fetchDetail(String consultUUID, HttpCallback<HttpResultNew> callback) {
        ApiCall<HttpResultNew> call = consultApi.fetchDetail(consultUUID);
        call.enqueue(callback);
        return call;
    }

    public static ApiCall fetchPhrases(String organId, HttpCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        ApiCall<HttpResultNew<List<ResultPhraseBean>>> call = consultApi.fetchPhrases(organId);
        call.enqueue(callback);
        return call;
    }

    public static ApiCall fetchPhrasesByType(String type, String organId, HttpCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        ApiCall<HttpResultNew<List<ResultPhraseBean>>> call = consultApi.fetchPhrasesByType(type, organId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 以JSON提交回复内容
     */
    public static ApiCall sendReply(String reply, HttpCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        // With org.json, putting a null value removes the key, so a null reply sends the body {}.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the serialised object, for example {"reply":"ok"}, sent with an
        // application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mJSONObject.toString());
        ApiCall<HttpResultNew<List<ResultPhraseBean>>> call = consultApi.sendReply(requestBody);
        call.enqueue(callback);
        return call;
    }


    public static ApiCall fetchPhraseList(String consultId, HttpCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        ApiCall<HttpResultNew<List<ResultPhraseBean>>> call = consultApi.fetchPhraseList(consultId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 操作转介信息
     *
     * @param applyId  转介id
     * @param status   新的状态
     */
    public static ApiCall handleApply(String applyId, String status, String remark, HttpCallback<HttpResultNew> callback) {
        // The status argument goes under the key "operation", not "status"; a null remark leaves
        // that key out of the body.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("apply_id", applyId);
            mJSONObject.put("operation", status);
            mJSONObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mJSONObject.toString());
        ApiCall<HttpResultNew> call = consultApi.handleApply(requestBody);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取IM系统应用信息
     */
    public static ApiCall<HttpResultNew<IMSystemAppInfo>> fetchImSystemApp(
            String organId, HttpListener<HttpResultNew<IMSystemAppInfo>> callback) {
        // Lazy fallback so this method still gets an API instance if the static initialiser left
        // the field null.
        if (consultApi == null)
            consultApi = ServiceFactory.getService(ConsultApi.class);
        // Unlike the other methods, this one takes an HttpListener and returns a typed call.
        ApiCall<HttpResultNew<IMSystemAppInfo>> call = consultApi.fetchImSystemApp(organId);
        call.enqueue(callback);
        return call;
    }
}
