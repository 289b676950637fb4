/*
 * Detail screen for one case-history entry. The toolbar text comes from the title extra, and the
 * CaseHistory passed as the key1 extra supplies the time shown. The doctor, type and detail views
 * are bound but left unset.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.model.CaseHistory;

public class CaseDetailActivity extends BaseTitleActivity {

	@BindView(R.id.tv_case_detail_time)
	TextView tvCaseDetailTime;
	@BindView(R.id.tv_case_detail_doctor)
	TextView tvCaseDetailDoctor;
	@BindView(R.id.tv_case_detail_type)
	TextView tvCaseDetailType;
	@BindView(R.id.tv_case_detail_detail)
	TextView tvCaseDetailDetail;

	@Override
	public int getViewByXml() {
		return R.layout.activity_case_detail;
	}

	@Override
	protected void setTitleName(TextView tvRight) {
		tvRight.setText(getIntent().getStringExtra("title"));
	}

	@Override
	public void initView() {
		// Callers must pass a CaseHistory under key1. Without it, the cast yields null and the
		// next line throws.
		CaseHistory caseHistory = (CaseHistory) getIntent().getSerializableExtra("key1");

		tvCaseDetailTime.setText(caseHistory.getTime());
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bind fills the @BindView fields from the inflated layout through the matching binding
		// class.
		ButterKnife.bind(this);
	}
}
