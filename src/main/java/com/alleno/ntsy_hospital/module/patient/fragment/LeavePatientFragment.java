/*
 * Shows discharged patients. requestData fetches them, convertList wraps the whole result under
 * one expandable PatientTip group, and onAdapterReady expands the group rows so the patients
 * appear beneath them. A floating header laid over the list inside the refresh container is hidden
 * during a pull-to-refresh. Afterwards it is shown only when there are rows. Clicking a patient
 * row opens its detail screen by in-hospital serial.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListFragment;
import com.alleno.ntsy_hospital.module.patient.activity.PatientDetailActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.LeavePatientAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.module.patient.model.PatientTip;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 出院病人
 */
public class LeavePatientFragment extends BaseNewRefreshListFragment<MultiItemEntity, Patient> {
    private View headerView; //折叠栏

    /**
     * Both dates are set once in initView from the device clock, as yyyy-MM-dd strings.
     */
    private String todayDate;
    private String tomorrowDate;

    @Override
    public BaseQuickAdapter2<MultiItemEntity> createAdapter() {
        return new LeavePatientAdapter(items, xrv);
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<Patient>>> callback) {
        call = ServiceFactory.getService(PatientApi.class).getOutHospitalPatients();
        call.enqueue(callback);
    }

    @Override
    public void initView() {
        super.initView();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        todayDate = dateFormat.format(calendar.getTime());
        // Calendar.add on DATE rolls over the month and year, so the last day of a month gives the
        // first day of the next.
        calendar.add(Calendar.DATE, 1);
        tomorrowDate = dateFormat.format(calendar.getTime());

        // Inflated without a parent, then added to flBaseRefresh at full width and content height.
        // It starts hidden.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_leave_patient_explv0, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flBaseRefresh.addView(headerView, layoutParams);
        headerView.setVisibility(View.GONE);

        xrv.setPullRefresh(new XRecyclerView.onPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                headerView.setVisibility(View.GONE);
            }

            @Override
            public void notPullRefresh() {
                // items here is the base class's field, not the local list of the same name in
                // convertList.
                headerView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);

            }
        });
    }

    @Override
    public List<MultiItemEntity> convertList(List<Patient> dataList) {
        // Always returns exactly one group with a fixed label, even when dataList is empty. The
        // patients become that group's sub-items.
        List<MultiItemEntity> items = new ArrayList<>();
        PatientTip tip = new PatientTip();
        tip.setTime("今天");
        tip.setSubItems(dataList);
        items.add(tip);
        return items;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
        // Only patient rows respond, and group rows are ignored. The patient is then read again
        // from items at the same position to get its serial.
        if (adapter.getItem(position) instanceof Patient) {
            Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
            MultiItemEntity item = items.get(position);
            if (item instanceof Patient) {
                intent.putExtra("in_hospital_sn", ((Patient) item).getIn_hospital_sn());
            }
            launchIntent(intent);
        }
    }

    @Override
    public void onAdapterReady(BaseQuickAdapter2<MultiItemEntity> adapter) {
        // expand every group row, offset by the header count
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            if (this.adapter.getItem(i) instanceof AbstractExpandableItem) {
                this.adapter.expand(this.adapter.getHeaderLayoutCount() + i);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

}
