package com.alleno.ntsy_hospital.module.examine_check.api;

import com.alleno.ntsy_hospital.module.case_history.model.PdfBean;
import com.alleno.ntsy_hospital.module.examine_check.model.CheckImageNewUrl;
import com.alleno.ntsy_hospital.module.examine_check.model.CheckResult;
import com.alleno.ntsy_hospital.module.examine_check.model.ExamineResult;
import com.alleno.ntsy_hospital.module.examine_check.model.PathologicalReportBean;
import com.alleno.ntsy_hospital.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 检查API
 */

public interface CheckApi {

    /**
     * 检查列表
     */
    @GET("check")
    ApiCall<HttpResultNew<List<CheckResult>>> getCheckList(@Query("in_hospital_sn") String in_hospital_sn);


    /**
     * 检查影像地址
     *
     * @param check_sn 检查识别号
     */
    @GET("check/image")
    ApiCall<HttpResultNew<CheckImageNewUrl>> getCheckImage(@Query("check_sn") String check_sn);


    /**
     * 检验列表
     */
    @GET("examine")
    ApiCall<HttpResultNew<List<ExamineResult>>> getExamineList(@Query("in_hospital_sn") String in_hospital_sn);


    /**
     * 病理报告列表
     */
    @GET("report/diagnosis")
    ApiCall<HttpResultNew<List<PathologicalReportBean>>> getPathologyReports(@Query("in_hospital_sn") String in_hospital_sn);

    /**
     * 病理报告详情
     *
     * @param report_no 报告id
     */
    @GET("report/diagnosis/detail")
    ApiCall<HttpResultNew<PathologicalReportDetailBean>> getPathologyReportDetail(@Query("report_no") String report_no);


    /**
     * 查看病理报告
     */
    @GET("report/diagnosis/pdf")
    ApiCall<HttpResultNew<PdfBean>> getPathologyPdf(@Query("report_no") String report_no);


    /**
     * 查看手术记录
     */
    @GET("operation/record/{record_no}")
    ApiCall<HttpResultNew<PdfBean>> getOperationRecordPdf(@Path("record_no") String record_no);
}
