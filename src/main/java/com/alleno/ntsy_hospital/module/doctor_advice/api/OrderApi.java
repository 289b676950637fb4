package com.alleno.ntsy_hospital.module.doctor_advice.api;

import com.alleno.ntsy_hospital.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.ntsy_hospital.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Order endpoints. Both calls identify the patient by the inpatient serial number sent as
 * in_hospital_sn.
 */
public interface OrderApi {
    /**
     * 医嘱列表
     * @param patientCode 住院流水号
     * @param type 长期 long 临时 temp
     */
    @GET("orders")
    ApiCall<HttpResultNew<List<DoctorOrderResult>>> fetchOrders(@Query("in_hospital_sn") String patientCode, @Query("type") String type);


    /**
     * @param combNo 配组号
     * @param patientCode 住院流水号
     * @param itemType  item_type
     * @param orderNo order_no
     */
    @GET("orders/{comb_no}")
    ApiCall<HttpResultNew<List<LongAdviceDetail>>> fetchOrderDetail(@Path("comb_no") String combNo, @Query("in_hospital_sn") String patientCode
            , @Query("item_type") String itemType, @Query("order_no") String orderNo);
}
