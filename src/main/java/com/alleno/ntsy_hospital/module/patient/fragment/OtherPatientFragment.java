/*
 * Sets up a list screen that never fetches data. loadData is overridden to turn off
 * pull-to-refresh, add a single header view built by createErrorView with a fixed no-data message,
 * and then redraw. The adapter is LeavePatientAdapter, which receives both the shared items list
 * and the recycler view.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListFragment;
import com.alleno.ntsy_hospital.module.patient.adapter.LeavePatientAdapter;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class OtherPatientFragment extends BaseNewRefreshListFragment<MultiItemEntity, Patient> {
    @Override
    public BaseQuickAdapter2<MultiItemEntity> createAdapter() {
        return new LeavePatientAdapter( items, xrv);
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<Patient>>> callback) {

    }

    @Override
    public List<MultiItemEntity> convertList(List<Patient> list) {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 baseAdapter, View view, int i) {

    }

    @Override
    public void loadData() {
        xrv.setPullRefreshEnabled(false);
        xrv.addSingleHeaderView(createErrorView("暂无相关数据"));
        // Redraws with whatever items holds; nothing in this class adds to it.
        adapter.notifyDataSetChanged();
    }

}
