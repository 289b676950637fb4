/*
 * Loads a pathology report and PDF documents for a document id through CheckApi, created once in
 * the static initializer. Each method enqueues the call with the caller's callback and returns it
 * for cancellation.
 */
package com.alleno.ntsy_hospital.api;

import com.alleno.ntsy_hospital.module.case_history.model.PdfBean;
import com.alleno.ntsy_hospital.module.examine_check.api.CheckApi;
import com.alleno.ntsy_hospital.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;

public class PathologyApi {
    static CheckApi pathologyService;

    static {
        pathologyService = ServiceFactory.getService(CheckApi.class);
    }

    public static ApiCall getPathologicalReport(String docId, final BaseNetworkCallback<HttpResultNew<PathologicalReportDetailBean>> callback) {


        ApiCall<HttpResultNew<PathologicalReportDetailBean>> empRecord = pathologyService.getPathologyReportDetail(docId);
        empRecord.enqueue(callback);
        return empRecord;
    }

    /**
     * getPdf and getOtherPdf return the same PdfBean shape but call different endpoints: the
     * pathology PDF and the operation record PDF.
     */
    public static ApiCall getPdf(String docId, final BaseNetworkCallback<HttpResultNew<PdfBean>> callback) {


        ApiCall<HttpResultNew<PdfBean>> empRecord = pathologyService.getPathologyPdf(docId);
        empRecord.enqueue(callback);
        return empRecord;
    }

    public static ApiCall getOtherPdf(String docId, final BaseNetworkCallback<HttpResultNew<PdfBean>> callback) {


        ApiCall<HttpResultNew<PdfBean>> empRecord = pathologyService.getOperationRecordPdf(docId);
        empRecord.enqueue(callback);
        return empRecord;
    }

}
