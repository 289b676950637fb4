/*
 * Lists patients found for the in-hospital number passed under "key1" and opens
 * PatientDetailActivity for a tapped row. requestData sends the search and keeps the call in
 * mCall. convertList returns the list unchanged, stores it in patients, and shows the first
 * patient's name as the title when the list is not empty. onItemClick indexes patients by the
 * tapped position.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.SearchPatientAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAcitivity extends BaseNewRefreshListTitleActivity<Patient, Patient> {
    /**
     * Starts empty and is replaced by each convertList call; onItemClick relies on it matching the
     * adapter's rows by position.
     */
    private List<Patient> patients = new ArrayList<>();

    @Override
    public List<Patient> convertList(List<Patient> patients) {
        // When the result list is non-empty, the first patient's
        // name replaces the title.
        if (!patients.isEmpty()) {
            tvTitle.setText(patients.get(0).getName());
        }
        this.patients = patients;
        return patients;
    }

    @Override
    public void initView() {
        xrv.setBackgroundColor(Color.parseColor("#efefef"));
        super.initView();
    }

    @Override
    public BaseQuickAdapter2<Patient> createAdapter() {
        return new SearchPatientAdapter(R.layout.item_list_search_result, items);
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<Patient>>> callback) {
        PatientApi patientService = ServiceFactory.getService(PatientApi.class);
        String key1 = getIntent().getStringExtra("key1");
        // Only the last 10 characters are sent, e.g. "AB1234567890" (12 characters) becomes
        // "1234567890"; shorter, empty or null values are passed through unchanged.
        if (!TextUtils.isEmpty(key1) && key1.length() >= 10) {
            key1 = key1.substring(key1.length() - 10);
        }
        mCall = patientService.searchPatientsByInHospitalNo(key1);
        mCall.enqueue(callback);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("搜索结果");
    }


    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
        Intent intent = new Intent(this, PatientDetailActivity.class);
        intent.putExtra("in_hospital_sn", patients.get(position).getIn_hospital_sn());
        // showtag is forwarded to the detail screen only when this activity received a non-empty
        // one.
        String showtag = getIntent().getStringExtra("showtag");
        if (!TextUtils.isEmpty(showtag)) {
            intent.putExtra("showtag", showtag);
        }
        startAnimActivity(intent);
    }


}
