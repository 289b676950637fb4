/*
 * Implements the ButterKnife binding for the patient detail activity. The constructor looks up
 * each layout id in the source view and assigns the typed view to the matching activity field.
 * unbind reverses this by nulling every one of those fields and releasing the activity. The two
 * methods cover the same nineteen fields.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.CircularbgOfTextview;
import com.alleno.ntsy_hospital.widget.GradientProgressBar;

/**
 * One instance binds one activity, and unbind may be called on it only once.
 */
public class PatientDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it so the binding no longer keeps the activity reachable.
     */
    private PatientDetailActivity target;

    /**
     * Every lookup is required. A missing id, or a view of another type, fails with an error that
     * uses the given description to name the field.
     */
    public PatientDetailActivity_ViewBinding(PatientDetailActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivPatientDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_patient_detail_avatar, "field 'ivPatientDetailAvatar'", CircularbgOfTextview.class);
        target.tvPatientDetailName = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_name, "field 'tvPatientDetailName'", TextView.class);
        target.tvPatientInHospitalSn = Utils.findRequiredViewAsType(source, R.id.tv_patient_in_hospital_sn, "field 'tvPatientInHospitalSn'", TextView.class);
        target.tvPatientDetailAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_age, "field 'tvPatientDetailAge'", TextView.class);
        target.tvPatientDetailInTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_in_time, "field 'tvPatientDetailInTime'", TextView.class);
        target.tvPatientDetailShape1 = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_shape1, "field 'tvPatientDetailShape1'", TextView.class);
        target.tvPatientDetailShape2 = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_shape2, "field 'tvPatientDetailShape2'", TextView.class);
        target.tvPatientDetailShape3 = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_shape3, "field 'tvPatientDetailShape3'", TextView.class);
        target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
        target.tvPatientDetailAttendDoctor = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_attend_doctor, "field 'tvPatientDetailAttendDoctor'", TextView.class);
        target.tvPatientDetailNurse = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_nurse, "field 'tvPatientDetailNurse'", TextView.class);
        target.gpbPatientDetail = Utils.findRequiredViewAsType(source, R.id.gpb_patient_detail, "field 'gpbPatientDetail'", GradientProgressBar.class);
        target.nsvPatientDetail = Utils.findRequiredViewAsType(source, R.id.nsv_patient_detail, "field 'nsvPatientDetail'", NestedScrollView.class);
        target.tvPatientDetailDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_diagnosis, "field 'tvPatientDetailDiagnosis'", TextView.class);
        target.tvPatientDetailMedicalType = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_medical_type, "field 'tvPatientDetailMedicalType'", TextView.class);
        target.tvPatientDetailIsSingal = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_is_singal, "field 'tvPatientDetailIsSingal'", TextView.class);
        target.ivPatientDetailAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_patient_detail_avatar2, "field 'ivPatientDetailAvatar2'", ImageView.class);
        target.llGradientProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_gradientProgressBar, "field 'llGradientProgressBar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PatientDetailActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity must not touch its
        // views after unbind.
        target.rv = null;
        target.ivPatientDetailAvatar = null;
        target.tvPatientDetailName = null;
        target.tvPatientInHospitalSn = null;
        target.tvPatientDetailAge = null;
        target.tvPatientDetailInTime = null;
        target.tvPatientDetailShape1 = null;
        target.tvPatientDetailShape2 = null;
        target.tvPatientDetailShape3 = null;
        target.linearLayout1 = null;
        target.tvPatientDetailAttendDoctor = null;
        target.tvPatientDetailNurse = null;
        target.gpbPatientDetail = null;
        target.nsvPatientDetail = null;
        target.tvPatientDetailDiagnosis = null;
        target.tvPatientDetailMedicalType = null;
        target.tvPatientDetailIsSingal = null;
        target.ivPatientDetailAvatar2 = null;
        target.llGradientProgressBar = null;
    }
}
