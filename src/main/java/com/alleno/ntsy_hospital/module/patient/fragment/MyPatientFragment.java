/*
 * Shows a refreshable list of patients fetched from PatientApi.getMyPatients, drawn by
 * InHospitalPatientAdapter, and opens PatientDetailActivity for a tapped row. requestData starts
 * the call with the base class's callback. convertList keeps the list it is given, and onItemClick
 * reads the tapped patient from that kept list.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListFragment;
import com.alleno.ntsy_hospital.module.patient.activity.PatientDetailActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.InHospitalPatientAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 我的患者
 */
public class MyPatientFragment extends BaseNewRefreshListFragment<Patient, Patient> {
    /**
     * Holds the last list given to convertList; until one arrives it is empty, so any index lookup
     * fails.
     */
    private List<Patient> patients = new ArrayList<>();

    @Override
    public BaseQuickAdapter2 createAdapter() {
        return new InHospitalPatientAdapter(R.layout.item_list_my_patient, items);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<Patient>>> callback) {
        // Assigned to the inherited call field before enqueue, so the base class holds the request
        // that is in flight.
        call = ServiceFactory.getService(PatientApi.class).getMyPatients();
        call.enqueue(callback);
    }

    @Override
    public List<Patient> convertList(List<Patient> list) {
        patients = list;
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 baseAdapter, View view, int i) {
        // Position i indexes the kept list, so row order must match it; only in_hospital_sn is
        // passed to the detail screen.
        launchIntent(new Intent(getActivity(), PatientDetailActivity.class)
                .putExtra("in_hospital_sn", patients.get(i).getIn_hospital_sn()));
    }
}
