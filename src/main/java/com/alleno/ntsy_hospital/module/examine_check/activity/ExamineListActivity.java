/*
 * Lists a patient's examination results with pull-to-refresh and opens the detail screen for a
 * tapped item. The patient comes from the "key1" extra and is bound to the title bar's right icon
 * through PatientDotMenu, whose callback refreshes the list. Requests take the hospital number
 * from that menu object, not from the extra itself. The server list is already in display form, so
 * convertList passes it through unchanged.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.adapter.ExamineResultAdapter;
import com.alleno.ntsy_hospital.module.examine_check.api.CheckApi;
import com.alleno.ntsy_hospital.module.examine_check.model.ExamineResult;
import com.alleno.ntsy_hospital.module.patient.menu.PatientDotMenu;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class ExamineListActivity extends BaseNewRefreshListTitleActivity<ExamineResult, ExamineResult> implements BaseQuickAdapter2.OnItemClickListener {

    private PatientDotMenu patientHelper;

    @Override
    public void initView() {
        // requestData reads the number from patientHelper, so the helper is bound here before
        // super.initView and before any request.
        Patient patient = (Patient) getIntent().getSerializableExtra("key1");
        patientHelper = new PatientDotMenu();
        patientHelper.bind(this, patient, ivRight, new PatientDotMenu.ActionCallback() {
            @Override
            public void onClick() {
                xrv.refresh();
            }
        });
        xrv.setBackgroundColor(Color.parseColor("#efefef"));
        super.initView();
    }

    @Override
    public BaseQuickAdapter2<ExamineResult> createAdapter() {
        return new ExamineResultAdapter(R.layout.item_list_examine, items);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.examine_list_title);
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<ExamineResult>>> callback) {
        // The call is stored in mCall before it is enqueued, and the supplied callback receives
        // the result.
        CheckApi api = ServiceFactory.getService(CheckApi.class);
        mCall = api.getExamineList(patientHelper.getInHospitalSn());
        mCall.enqueue(callback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
        // The tapped ExamineResult goes under "key1", the extra that ExamineDetailActivity reads.
        startAnimActivity(new Intent(this, ExamineDetailActivity.class).putExtra("key1", items.get(position)));
    }

    @Override
    public List<ExamineResult> convertList(List<ExamineResult> data) {
        return data;
    }
}
