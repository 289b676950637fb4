/*
 * Shows a patient's pathology reports in a refreshable list and opens the detail screen for a
 * tapped row. The base list activity calls requestData with its own callback, and the request is
 * keyed by the "key1" extra of the launching intent. Each returned list passes through
 * convertList, which keeps a reference in reports and returns the same list unchanged. initData
 * starts the first load by refreshing xrv. onItemClick sends the row's report number and a
 * printed-state label to PathologicalReportDetailActivity.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.adapter.PathologicalReportAdapter;
import com.alleno.ntsy_hospital.module.examine_check.api.CheckApi;
import com.alleno.ntsy_hospital.module.examine_check.model.PathologicalReportBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class PathologicalReportActivity extends BaseNewRefreshListTitleActivity<PathologicalReportBean, PathologicalReportBean> {
    /**
     * Holds the list most recently passed to convertList; it starts empty and is replaced, not
     * merged, on each load.
     */
    private List<PathologicalReportBean> reports=new ArrayList<>();
    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("病理报告");
    }

    @Override
    public BaseQuickAdapter2<PathologicalReportBean> createAdapter() {
        return new PathologicalReportAdapter(R.layout.item_pathological_report,items);
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView(), so the base setup comes first and only the background
        // colour of xrv is changed here.
        xrv.setBackgroundColor(Color.parseColor("#efefef"));
    }

    /**
     * initData loads only while this is true, and it starts as true.
     */
    private boolean shouldRefresh=true;

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<PathologicalReportBean>>> callback) {
        String key1=getIntent().getStringExtra("key1");
        // The request is stored in mCall before it is enqueued, and results go to the callback
        // supplied by the base class. key1 is read again from the intent on every request.
        mCall= ServiceFactory.getServiceForUrl(CheckApi.class,"").getPathologyReports(key1);
        mCall.enqueue(callback);
    }

    @Override
    public void initData() {
        if(shouldRefresh){
            xrv.refresh();
        }
    }

    @Override
    public List<PathologicalReportBean> convertList(List<PathologicalReportBean> newList) {
        reports=newList;
        return newList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int pos) {
        // A print_status of 1 maps to "已打印" (printed), and every other value, including 0, maps to
        // "未打印". The detail screen shows this label exactly as passed.
        startAnimActivity(new Intent(this, PathologicalReportDetailActivity.class)
                .putExtra("report_no",items.get(pos).getReport_no())
                .putExtra("print_state",items.get(pos).getPrint_status()==1?"已打印":"未打印"));
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
