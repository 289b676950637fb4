/*
 * Shows one pathology report's details and, when the report has a PDF, offers a row that opens it.
 * initData reads "report_no" and "print_state" from the intent and requests the report. The root
 * frame stays invisible from initView until the request finishes. With data, showReport fills the
 * text views and the scroll view is brought to the front; with no data or on failure, tvError
 * shows the message and is brought to the front instead. Tapping tv_pdf opens ORDAndPRDPdfActivity
 * with the report number and the stored file name.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.PathologyApi;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.ORDAndPRDPdfActivity;
import com.alleno.ntsy_hospital.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

public class PathologicalReportDetailActivity extends BaseTitleActivity {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.tv_print_state)
    TextView mTvPrintState;
    @BindView(R.id.tv_gather_time)
    TextView mTvGatherTime;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.tv_check_doctor_name)
    TextView mTvCheckDoctorName;
    @BindView(R.id.tv_apply_doctor_name)
    TextView mTvApplyDoctorName;
    @BindView(R.id.fl_root)
    android.widget.FrameLayout mFlRoot;
    @BindView(R.id.tv_pdf)
    TextView mTvPdf;
    @BindView(R.id.ll_pdf)
    LinearLayout mLlPdf;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * reportNo and printState come from the launching intent. report is set only when the response
     * arrives, so it is null before then.
     */
    private String reportNo;
    private PathologicalReportDetailBean report;
    private String printState;

    @Override
    public int getViewByXml() {
        return R.layout.activity_pathological_report_detail;
    }

    @Override
    public void initView() {
        // Kept invisible until onFinish, so the empty layout is not seen while the request runs.
        mFlRoot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        reportNo = intent.getStringExtra("report_no");
        printState = intent.getStringExtra("print_state");
        // The callback is raw-typed, so onSuccess receives Object and handleResult casts it to the
        // detail result type.
        mCall = PathologyApi.getPathologicalReport(reportNo, new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((HttpResultNew<PathologicalReportDetailBean>) o);
            }

            @Override
            public void onStart(retrofit2.Call call) {
                // Shown when the request starts and dismissed at the end of handleResult.
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // unbind sets bound fields to null, so this check skips the view update when the
                // views are no longer bound at the time the request finishes.
                if (mFlRoot != null) {
                    mFlRoot.setVisibility(View.VISIBLE);
                }

            }

            public void handleResult(HttpResultNew<PathologicalReportDetailBean> data) {
                report = data.getData();
                // A null report and unbound views share one path: onError with the "no data"
                // string resource.
                if(report!=null && mFlRoot!=null)
                {
                    showReport();
                    // mFlRoot stacks the scroll view and the error text, so bringing one to the
                    // front decides which one the user sees.
                    mFlRoot.bringChildToFront(mScrollView);
                }else {
                    onError(new TxException(getResources().getString(R.string.tx_no_data)));
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException e) {
                if(tvError!=null){
                    tvError.setText(e.getDetailMessage());
                    mFlRoot.bringChildToFront(tvError);
                }
            }
        });
    }

    private void showReport() {
        mTvTime.setText(report.getReport_date());
        mTvDoctorName.setText("医生："+report.getReport_doctor_name());
        mTvPrintState.setText(printState);
        mTvDetail.setText(report.getReport_view());
        mTvTips.setText(report.getDiagnose_prompt());
        mTvRoom.setText(report.getRoom_name());
        mTvCheckDoctorName.setText(report.getReport_audit_doctor_name());
        mTvApplyDoctorName.setText(report.getApply_doctor_name());
        // Only the gather time goes through StringUtils.blankToNone; all other fields are set as
        // returned.
        mTvGatherTime.setText(StringUtils.blankToNone(report.getSimple_time()));
        boolean hasPDF= report.isHas_pdf();
        // The PDF row is made visible only when has_pdf is true; otherwise it keeps the visibility
        // set in the layout.
        if (mTvPdf !=null&&hasPDF){
            mLlPdf.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("病理报告详情");
    }


    @OnClick(R.id.tv_pdf)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pdf:
                openPdf(report.getFilename(), reportNo,"病理报告");
                break;
        }
    }

    private void openPdf(String fileName, String orderId, String title) {
        Intent intent = new Intent(this, ORDAndPRDPdfActivity.class);
        // An empty or null file name is replaced by the current time in milliseconds, so key1 is
        // never empty. For example, null becomes a string of digits. "from" is always "prd".
        intent.putExtra("key1", TextUtils.isEmpty(fileName) ? "" + System.currentTimeMillis() : fileName)
                .putExtra("key2", orderId)
                .putExtra("from","prd").putExtra("title", title);
        startAnimActivity(intent);
    }
}
