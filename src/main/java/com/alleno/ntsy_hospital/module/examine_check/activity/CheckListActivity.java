/*
 * Lists the check results of one patient's hospital stay and opens the detail screen for a tapped
 * row. The base list activity drives loading: requestData fetches the list for the stay number
 * held by PatientDotMenu, convertList passes the reply through unchanged, and CheckResultAdapter
 * renders the shared items list. The patient menu bound to the right title icon reloads the list
 * when its action fires.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.adapter.CheckResultAdapter;
import com.alleno.ntsy_hospital.module.examine_check.api.CheckApi;
import com.alleno.ntsy_hospital.module.examine_check.model.CheckResult;
import com.alleno.ntsy_hospital.module.patient.menu.PatientDotMenu;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

//检查列表
public class CheckListActivity extends BaseNewRefreshListTitleActivity<CheckResult, CheckResult> {

    private PatientDotMenu patientHelper;

    @Override
    public void initView() {
        Patient patient = (Patient) getIntent().getSerializableExtra("key1");

        patientHelper = new PatientDotMenu();
        // The patient comes from the Serializable extra key1, and the menu callback calls
        // xrv.refresh so the list reloads.
        patientHelper.bind(this, patient, ivRight, new PatientDotMenu.ActionCallback() {
            @Override
            public void onClick() {
                xrv.refresh();
            }
        });

        xrv.setBackgroundColor(Color.parseColor("#efefef"));

        // requestData dereferences patientHelper, so it is assigned before control passes to the
        // base initView.
        super.initView();
    }

    @Override
    public BaseQuickAdapter2<CheckResult> createAdapter() {
        return new CheckResultAdapter(R.layout.item_list_check, items);
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<CheckResult>>> baseNetworkCallback) {
        mCall = ServiceFactory.getService(CheckApi.class).getCheckList(patientHelper.getInHospitalSn());
        mCall.enqueue(baseNetworkCallback);
    }

    @Override
    protected void setTitleName(TextView tvTitleName) {
        tvTitleName.setText(R.string.check_list_title);
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
        // position indexes the same items list the adapter was built with, and the chosen
        // CheckResult travels to CheckDetailActivity as key1.
        startAnimActivity(new Intent(this, CheckDetailActivity.class)
                .putExtra("key1", items.get(position)));
    }

    @Override
    public List<CheckResult> convertList(List<CheckResult> results) {
        return results;
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // No divider is supplied, so rows sit directly on the #efefef background set in initView.
        return null;
    }
}
