package com.alleno.ntsy_hospital.module.main.api;

import com.alleno.ntsy_hospital.module.session.model.GiveMsgPatientBean;
import com.alleno.ntsy_hospital.module.session.model.WorkOrderBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 护理服务接口
 */
public interface NurseApi {

//    获取可赠送消息的患者列表
    @GET("nurse/present")
    ApiCall<HttpResultNew<List<GiveMsgPatientBean>>> getPresents();

//    更新会话配置，body: conversation_id, config_id
    @PUT("nurse/present")
    ApiCall<HttpResultNew> updatePresent(@Body RequestBody body);

//    上报护士位置，body: longitude, latitude
    @POST("nurse/address")
    ApiCall<HttpResultNew> addNurseAddress(@Body RequestBody body);

//    获取工单详情
    @GET("nurse/reserve/{id}")
    ApiCall<HttpResultNew<WorkOrderBean>> getReserveDetail(@Path("id") String workOrderId);

//    修改预约时间，body: order_no, order_date
    @PUT("nurse/reserve/time")
    ApiCall<HttpResultNew> editReserveTime(@Body RequestBody body);
}
