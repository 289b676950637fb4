/*
 * Lists departments using the shared refresh-list base. requestData fetches the departments,
 * convertList flags each one as a department row, and a click opens that department's patient
 * list. The rows in items can also be replaced at any time by a DeptList event posted on RxBus.
 * The subscription is made in initView before the base setup runs and is released in
 * onDestroyView.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListFragment;
import com.alleno.ntsy_hospital.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.ntsy_hospital.module.patient.adapter.DeptExpandAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.adapter2.DeptList;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 按病区查询病人
 */
public class DeptPatientFragment extends BaseNewRefreshListFragment<Dept, Dept> {

    @Override
    public void initView() {
        // Subscribing before super.initView means an event can arrive before createAdapter has
        // run. That is why refreshDepts checks deptAdapter for null before notifying.
        subscribeRxBus();
        super.initView();
    }

    private BaseQuickAdapter2<Dept> deptAdapter;

    /**
     * Replaces the rows from an RxBus DeptList event and notifies the adapter, if it exists yet.
     */
    private void refreshDepts(DeptList data) {
        items.clear();
        items.addAll(data.getDepts());
        if (deptAdapter != null) {
            deptAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseQuickAdapter2<Dept> createAdapter() {
        // Kept in deptAdapter so bus events can notify it. The adapter and the base class both
        // work off the same items list.
        deptAdapter = (BaseQuickAdapter2) new DeptExpandAdapter(R.layout.item_list_dept, items);
        return deptAdapter;
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<Dept>>> callback) {
        call = ServiceFactory.getService(PatientApi.class).getDepts();
        call.enqueue(callback);
    }

    /**
     * Sets dept_show to true on every row, as in DeptPatientFrag's multi-department case. The same
     * list is returned, modified in place.
     */
    @Override
    public List<Dept> convertList(List<Dept> dataList) {
        for (Dept dept : dataList) {
            dept.setDept_show(true);
        }
        return dataList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {

        // Every row here is a department, so unlike DeptPatientFrag there is no dept_show branch.
        Intent intent = new Intent(getActivity(), DeptPatientListAcitvity.class);
        intent.putExtra("dept_code", items.get(position).getDept_code());
        intent.putExtra("title", items.get(position).getDept_name());
        launchIntent(intent);

    }

    private Subscription subscription;

    private void subscribeRxBus() {
        // The raw Action1 receives Object, so each event is cast back to DeptList before it
        // replaces the rows.
        subscription = RxBus.getInstance().toObservable(DeptList.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                refreshDepts((DeptList) o);
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the base teardown so that no later bus event touches items or the
        // adapter after the view is gone.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
