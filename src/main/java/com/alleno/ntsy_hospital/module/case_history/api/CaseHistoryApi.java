/*
 * Declares the Retrofit GET endpoints for a patient's hospital case history: the progress-note
 * list, one progress note, the medical record home page and the operation records. Three calls are
 * keyed by the in_hospital_sn query parameter, while the detail call puts the progress id into the
 * URL path. Each method returns an ApiCall whose body arrives wrapped in HttpResultNew.
 */
package com.alleno.ntsy_hospital.module.case_history.api;

import com.alleno.ntsy_hospital.module.case_history.model.MedicalRecord;
import com.alleno.ntsy_hospital.module.case_history.model.OperationRecordsBean;
import com.alleno.ntsy_hospital.module.case_history.model.PatientProgressDetailResult;
import com.alleno.ntsy_hospital.module.case_history.model.PatientProgressResult;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CaseHistoryApi {

    /**
     * 查询病程记录列表
     */
    @GET("progress")
    ApiCall<HttpResultNew<List<PatientProgressResult>>> getProgressList(@Query("in_hospital_sn") String hospital_sn);

    /**
     * 查询病程记录详情
     */
    @GET("progress/{progress_id}")
    ApiCall<HttpResultNew<PatientProgressDetailResult>> getProgressDetail(@Path("progress_id") String id);

    /**
     * 查询患者病案首页
     */
    @GET("medical_record/home_page")
    ApiCall<HttpResultNew<MedicalRecord>> getHomePage(@Query("in_hospital_sn") String hospital_sn);

    /**
     * 查询手术记录
     */
    @GET("operation/record")
    ApiCall<HttpResultNew<List<OperationRecordsBean>>> getOperationRecords(@Query("in_hospital_sn") String hospital_sn);

}
