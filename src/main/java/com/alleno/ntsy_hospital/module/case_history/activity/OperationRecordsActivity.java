/*
 * Lists operation records for the report number in the "key1" extra, using the refresh-list base
 * class. requestData enqueues CaseHistoryApi.getOperationRecords through ServiceFactory with the
 * base class's callback. convertList passes the response list through unchanged, and
 * OperationRecordAdapter renders the items. Tapping an item opens OperationRecordDetailActivity
 * with that item as JSON.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.a.OperationRecordAdapter;
import com.alleno.ntsy_hospital.module.case_history.api.CaseHistoryApi;
import com.alleno.ntsy_hospital.module.case_history.model.OperationRecordsBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordsActivity extends BaseNewRefreshListTitleActivity<OperationRecordsBean, OperationRecordsBean> {
    private List<OperationRecordsBean> records = new ArrayList<>();
    /**
     * Always true here, so initData starts a refresh as soon as it runs.
     */
    private boolean autoRefresh = true;

    @Override
    public void initView() {
        super.initView();
        xrv.setBackgroundColor(Color.parseColor("#efefef"));
    }

    @Override
    public void initData() {
        if (autoRefresh) {
            xrv.refresh();
        }
    }

    @Override
    protected void setTitleName(TextView tv_titleName) {
        tv_titleName.setText("手术记录");
    }

    @Override
    public BaseQuickAdapter2<OperationRecordsBean> createAdapter() {
        return new OperationRecordAdapter(R.layout.item_operation_record, items);
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<OperationRecordsBean>>> callback) {
        Intent intent = getIntent();
        // The report number is sent as read, with no empty check.
        String report_no = intent.getStringExtra("key1");
        mCall = ServiceFactory.getServiceForUrl(CaseHistoryApi.class, "").getOperationRecords(report_no);
        mCall.enqueue(callback);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public List<OperationRecordsBean> convertList(List<OperationRecordsBean> result) {
        // Keeps a reference to the latest response list; the same list is returned for display.
        this.records = result;
        return result;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
        // The whole item goes over as JSON, so the detail screen needs no request of its own; its
        // record number travels as "report_no".
        startAnimActivity(new Intent(this, OperationRecordDetailActivity.class)
                .putExtra("report_no", items.get(position).getRecord_no())
                .putExtra("obj", JsonUtils.toJson(items.get(position))));
    }
}
