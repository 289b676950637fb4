/*
 * Retrofit endpoints for the consultation side: the doctor's treat state, a single consultation,
 * reply phrases, referral handling, the IM menu and chat history. Every call returns an ApiCall
 * that wraps HttpResultNew. All phrase endpoints share the ResultPhraseBean list type, so one
 * adapter can render any of them.
 */
package com.alleno.txutils.network.api;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.ChatRecordDetailBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMSystemAppInfo;
import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.SetTreatStateBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 会话（问诊）接口：接诊状态、详情、常用语、转介、IM系统应用、聊天记录
 */
public interface ConsultApi {

    /**
     * 设置接诊状态；status 为空时只返回当前状态
     */
    @PUT("consult/treat_state")
    ApiCall<HttpResultNew<SetTreatStateBean>> setTreatState(@Query("status") String status);

    /**
     * The result is a raw HttpResultNew, so its data arrives without a declared type and callers
     * must interpret it themselves.
     */
    @GET("consult/{consult_uuid}")
    ApiCall<HttpResultNew> fetchDetail(@Path("consult_uuid") String consultUUID);

    @GET("consult/phrase")
    ApiCall<HttpResultNew<List<ResultPhraseBean>>> fetchPhrases(@Query("organ_id") String organId);

    /**
     * Returns the same phrase list as fetchPhrases, narrowed by the type path segment but still
     * scoped to organ_id.
     */
    @GET("consult/phrase/type/{type}")
    ApiCall<HttpResultNew<List<ResultPhraseBean>>> fetchPhrasesByType(@Path("type") String type, @Query("organ_id") String organId);

    /**
     * 新增常用回复，body: reply
     */
    @POST("consult/phrase")
    ApiCall<HttpResultNew<List<ResultPhraseBean>>> sendReply(@Body RequestBody body);

    /**
     * Returns phrases keyed by consult_id rather than organ_id.
     */
    @GET("consult/phrase/list")
    ApiCall<HttpResultNew<List<ResultPhraseBean>>> fetchPhraseList(@Query("consult_id") String consultId);

    /**
     * 处理转介，body: apply_id, operation, remark
     */
    @PUT("consult/apply")
    ApiCall<HttpResultNew> handleApply(@Body RequestBody body);

    @GET("consult/im_system_app")
    ApiCall<HttpResultNew<IMSystemAppInfo>> fetchImSystemApp(@Query("organ_id") String organId);

    /**
     * consult_id is placed in the path, and Retrofit rejects a null path value when the call is
     * built.
     */
    @GET("consult/chat_record/{consult_id}")
    ApiCall<HttpResultNew<List<ChatRecordDetailBean>>> getChatRecordDetail(@Path("consult_id") String consultId);
}
