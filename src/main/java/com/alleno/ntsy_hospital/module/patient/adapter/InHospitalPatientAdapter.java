/*
 * Binds in-hospital patient rows. Each row shows the name, the hospital number without its first
 * two characters, the admission date with a day count, and the diagnosis, along with a bed circle
 * colored by gender and a critical-level label framed by a colored stroke. When select mode is on,
 * a selection indicator shows each patient's isSelect state.
 */
package com.alleno.ntsy_hospital.module.patient.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.DensityUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.ntsy_hospital.widget.CircularbgOfTextview;

import java.util.List;

public class InHospitalPatientAdapter extends BaseQuickAdapter2<Patient> {

    /**
     * This is set only by the constructor. When it is false, the selection indicator is hidden and
     * isSelect is never read.
     */
    private boolean selectMode = false;

    public InHospitalPatientAdapter(int layoutResId, List<Patient> data, boolean selectMode) {
        super(layoutResId, data);
        this.selectMode = selectMode;
    }

    public InHospitalPatientAdapter(int layoutResId, List<Patient> data) {
        // Rows built by this constructor never show the selection indicator.
        this(layoutResId, data, false);
    }

    @Override
    protected void convert(BaseViewHolder holder, Patient patient) {
        // Visibility is set on every bind, including when the mode is off, so recycled rows follow
        // the mode.
        holder.setVisible(R.id.rbt_select, selectMode);
        if(selectMode) {
            ImageView imageView = (ImageView) holder.getView(R.id.rbt_select);
            imageView.setSelected(patient.isSelect());
        }
        final String sn = patient.getIn_hospital_sn();
        String hospitalSn = "";
        // This keeps everything after the first two characters, so "AB123" becomes "123". A null,
        // empty or two-character value shows "".
        if (!TextUtils.isEmpty(sn) && sn.length() >= 2) {
            hospitalSn = patient.getIn_hospital_sn().substring(2, patient.getIn_hospital_sn().length());
        }

        String inTime = patient.getIn_date();

        // Drops the time part and adds the day count, e.g. "2020-01-02 08:00" with 5 days gives
        // "2020-01-02 (5天)". A value without a space is kept whole before the day count.
        if (!StringUtils.isEmptyOrNull(inTime))
            inTime = (inTime.lastIndexOf(" ") >= 0 ? inTime.substring(0, inTime.lastIndexOf(" ")) : inTime) + " (" + patient.getIn_days() + "天)";

        // A missing diagnosis shows as "诊断：--".
        String diagnosis = TextUtils.isEmpty(patient.getDiagnosis()) ? "--" : patient.getDiagnosis();

        holder.setText(R.id.tv_list_my_patient_name, patient.getName())
                .setText(R.id.tv_list_my_patient_in_hospital_sn, hospitalSn)
                .setText(R.id.tv_list_my_patient_in_time, inTime)
                .setText(R.id.tv_list_my_patient_diagnosis, "诊断：" + diagnosis);

        CircularbgOfTextview circularbgOfTextview = (CircularbgOfTextview) holder.getView(R.id.circular);
        // An empty or null bed number appears in the circle as "--".
        circularbgOfTextview.setNumber(StringUtils.isEmptyOrNull(patient.getBed_no())?"--":patient.getBed_no());
        TextView textView = (TextView) holder.getView(R.id.tv_state);  //患者病情
        // The background must be a GradientDrawable. It is changed in place, so the stroke is set
        // again in every branch below.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(textView.getContext(), 5));
        //床位颜色区分性别
        if (patient.getGender() == 0) {
            circularbgOfTextview.setCircleBgColor(Color.parseColor("#fc8080"));//女
        } else if (1 == patient.getGender()) {
            circularbgOfTextview.setCircleBgColor(Color.parseColor("#6baef4"));//男
        }


        // Unmatched levels show no label and no stroke.
        if ("病危".equals(patient.getCritical_level())) {
            //病危
            holder.setText(R.id.tv_state, "病危");
            // Each level draws a 1dp stroke in the same color as its text: red for 病危, yellow for
            // 病重, and teal for 一般.
            gradientDrawable.setStroke(DensityUtils.dp2px(textView.getContext(), 1), Color.parseColor("#ff1515"));
            holder.setTextColor(R.id.tv_state, Color.parseColor("#ff1515"));
        } else if ("病重".equals(patient.getCritical_level())) {
            holder.setText(R.id.tv_state, "病重");
            gradientDrawable.setStroke(DensityUtils.dp2px(textView.getContext(), 1), Color.parseColor("#f6c022"));
            holder.setTextColor(R.id.tv_state, Color.parseColor("#f6c022"));
        } else if ("一般".equals(patient.getCritical_level())) {
            holder.setText(R.id.tv_state, "一般");
            gradientDrawable.setStroke(DensityUtils.dp2px(textView.getContext(), 1), Color.parseColor("#00c4c4"));
            holder.setTextColor(R.id.tv_state, Color.parseColor("#00c4c4"));

        } else {
            holder.setText(R.id.tv_state, "");
            gradientDrawable.setStroke(0, Color.TRANSPARENT);
        }
    }
}
