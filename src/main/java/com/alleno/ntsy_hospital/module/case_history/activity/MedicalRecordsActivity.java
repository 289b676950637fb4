/*
 * Shows the medical-record home page for a patient passed as the key1 extra. initView hides the
 * content frame and binds a PatientDotMenu, whose action reruns loadRecords. loadRecords asks
 * CaseHistoryApi for the record using the menu's in-hospital serial number. The frame stacks the
 * record scroll view and an error text view, and each response brings one of them to the front
 * before onFinish shows the frame. fillRecord writes each field into its view, replacing empty
 * text with 暂无.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.api.CaseHistoryApi;
import com.alleno.ntsy_hospital.module.case_history.model.MedicalRecord;
import com.alleno.ntsy_hospital.module.patient.menu.PatientDotMenu;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

public class MedicalRecordsActivity extends BaseTitleActivity {


	@BindView(R.id.frame_medical)
	FrameLayout frameLayout;
	@BindView(R.id.scroll_view)
    View scroll_view;
	@BindView(R.id.tv_error)
	TextView tvError;

	private PatientDotMenu patientHelper;
	private CaseHistoryApi caseHistoryApi;

	@Override
	public int getViewByXml() {
		return R.layout.item_list_medical_record;
	}

	@Override
	protected void setTitleName(TextView tvRight) {
		tvRight.setText(R.string.medical_records_title);
	}

	@Override
	public void initView() {

		// INVISIBLE keeps the frame's space but hides both stacked children until the first
		// request finishes.
		frameLayout.setVisibility(View.INVISIBLE);
		Patient patient = (Patient) getIntent().getSerializableExtra("key1");

		patientHelper = new PatientDotMenu();
		patientHelper.bind(this, patient, ivRight, new PatientDotMenu.ActionCallback() {
			@Override
			public void onClick() {
				loadRecords();
			}
		});
	}

	@Override
	public void initData() {
		loadRecords();
	}

	public void loadRecords(){
		caseHistoryApi = ServiceFactory.getService(CaseHistoryApi.class);
		// patientHelper must already be bound in initView, because the serial number comes from
		// it. Each call replaces mCall.
		mCall = caseHistoryApi.getHomePage(patientHelper.getInHospitalSn());
		mCall.enqueue(new BaseNetworkCallback(this) {
			@Override
			public void onSuccess(Object result) {
				handleResult((HttpResultNew<MedicalRecord>) result);
			}

			@Override
			public void onStart(retrofit2.Call call) {
				// The loading dialog opens when the request starts, and handleResult dismisses it.
				loadingDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The frame is revealed after the request finishes, so whichever child was last
				// brought to the front becomes visible.
				frameLayout.setVisibility(View.VISIBLE);
			}

			public void handleResult(HttpResultNew<MedicalRecord> response) {
				MedicalRecord medicalRecord = response.getData();
				if (medicalRecord != null) {
					fillRecord(medicalRecord);
					frameLayout.bringChildToFront(scroll_view);
				} else {
					// A response without data is wrapped in a TxException and sent to onError,
					// which puts its detail message on top, the same way as other errors.
					onError(new TxException(response));
				}
				loadingDialog.dismiss();
			}

			@Override
			public void onError(TxException e) {
				tvError.setText(e.getDetailMessage());
				// bringChildToFront raises the error text above the scroll view inside the
				// FrameLayout.
				frameLayout.bringChildToFront(tvError);
			}
		});
	}
	/**
	 * The cast is unchecked, so a wrong type only fails with ClassCastException where the result
	 * is used.
	 */
	public <T extends View> T findView(@IdRes int id) {
		return (T) findViewById(id);
	}

    /**
     * fill the section
     * @param medicalRecord record
     */
	private void fillRecord(MedicalRecord medicalRecord) {
		((TextView) findView(R.id.tv_medical_name)).setText(orNoData(medicalRecord.getName()));
		((TextView) findView(R.id.tv_medical_gender)).setText(medicalRecord.getGender() == 0 ? "女" : "男");
		((TextView) findView(R.id.tv_medical_age)).setText(orNoData(medicalRecord.getAge()));
		((TextView) findView(R.id.tv_medical_phone)).setText(orNoData(medicalRecord.getPhone()));
		((TextView) findView(R.id.tv_medical_birth)).setText(orNoData(medicalRecord.getBirthday()));
		((TextView) findView(R.id.tv_medical_address)).setText(orNoData(medicalRecord.getAddress()));
		((TextView) findView(R.id.tv_medical_contact_name)).setText(orNoData(medicalRecord.getContact_name()));
		((TextView) findView(R.id.tv_medical_contact_phone)).setText(orNoData(medicalRecord.getContact_phone()));
		((TextView) findView(R.id.tv_medical_in_hospital_sn)).setText(orNoData(medicalRecord.getIn_hospital_sn()));
		((TextView) findView(R.id.tv_medical_in_time)).setText(orNoData(medicalRecord.getIn_date()));
		((TextView) findView(R.id.tv_medical_out_time)).setText(orNoData(medicalRecord.getOut_date()));
		((TextView) findView(R.id.tv_medical_diagnosis)).setText(orNoData(medicalRecord.getDiagnosis()));
		((TextView) findView(R.id.tv_medical_clinic_diagnosis)).setText(orNoData(medicalRecord.getClinic_diagnosis()));
		((TextView) findView(R.id.tv_medical_process_diagnosis)).setText(orNoData(medicalRecord.getProcess_diagnosis()));
		((TextView) findView(R.id.tv_medical_total_fee)).setText(orNoData(String.valueOf(medicalRecord.getTotal_fee())));
	}

	/**
	 * Null or empty strings become 暂无; any other string is returned unchanged.
	 */
	private String orNoData(String s) {
		if (TextUtils.isEmpty(s)) {
			return "暂无";
		}
		return s;
	}
}
