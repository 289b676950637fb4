package com.alleno.ntsy_hospital.module.patient.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.DensityUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.ntsy_hospital.widget.CircularbgOfTextview;

import java.util.List;

public class DeptExpandAdapter extends BaseQuickAdapter2<Object> {

    public DeptExpandAdapter(int layoutResId, List<?> data) {
        // The list is handed to the base adapter as List<Object> without checking element types,
        // and convert later casts every element to Dept.
        super(layoutResId, (List<Object>) data);
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return super.createBaseViewHolder(parent, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a Dept, and any other element type throws ClassCastException here.
        bindDept(holder, (Dept) item);
    }

    protected void bindDept(BaseViewHolder holder, Dept item) {
        // One row layout holds both a department header and a patient row. isDept_show picks which
        // container is visible, and each branch sets both visibilities, so a recycled row never
        // shows both.
        if (item.isDept_show()) {
            holder.setVisible(R.id.ll_patient_explv0, true);
            holder.setVisible(R.id.ll_list_my_patient, false);
            // The count is shown with a suffix, so a patient size of 12 appears as "12人", and the
            // arrow always uses the collapse icon in this adapter.
            holder.setText(R.id.tv_dept0, item.getDept_name())
                    .setText(R.id.tv_dept_count, item.getPatient_size() + "人")
                    .setImageResource(R.id.iv_patient_arrow0, R.mipmap.ic_collapse)
                    .setBackgroundRes(R.id.ll_patient_explv0, R.drawable.horizontal_line_shape);

        } else {
            holder.setVisible(R.id.ll_list_my_patient, true);
            holder.setVisible(R.id.ll_patient_explv0, false);

            // A Dept in this branch must carry a patient, because the fields below are read from
            // it without a null check.
            Patient patient = item.getPatient();
            final String sn = patient.getIn_hospital_sn();
            String hospitalSn = "";
            // This drops the first two characters, so "AB123" shows "123" and a two-character
            // value shows "". A null or shorter value also leaves the field empty.
            if (!TextUtils.isEmpty(sn) && sn.length() >= 2) {
                hospitalSn = patient.getIn_hospital_sn().substring(2, patient.getIn_hospital_sn().length());
            }

            String inTime = patient.getIn_date();

            // Drops everything from the last space, then adds the day count, e.g. "2020-01-02
            // 08:00" with 3 days gives "2020-01-02 (3天)". A value with no space is kept whole
            // before the day count.
            if (!StringUtils.isEmptyOrNull(inTime)) {
                int space = inTime.lastIndexOf(" ");
                inTime = (space >= 0 ? inTime.substring(0, space) : inTime) + " (" + patient.getIn_days() + "天)";
            }

            // A null or empty diagnosis shows as "--", so the line reads "诊断：--".
            String diagnosis = TextUtils.isEmpty(patient.getDiagnosis()) ? "--" : patient.getDiagnosis();

            holder.setText(R.id.tv_list_my_patient_name, patient.getName())
                    .setText(R.id.tv_list_my_patient_in_hospital_sn, hospitalSn)
                    .setText(R.id.tv_list_my_patient_in_time, inTime)
                    .setText(R.id.tv_list_my_patient_diagnosis, "诊断：" + diagnosis);

            CircularbgOfTextview circularbgOfTextview = (CircularbgOfTextview) holder.getView(R.id.circular);
            // The bed number is passed as it is, with no "--" substitute for an empty value.
            circularbgOfTextview.setNumber(patient.getBed_no());
            TextView textView = (TextView) holder.getView(R.id.tv_state);  //患者病情
            // The tv_state background must be a GradientDrawable, or the cast throws. The drawable
            // is changed in place, so every branch below sets its stroke again.
            GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(textView.getContext(), 5));
            // Only gender 0 and 1 set a circle color, and any other value leaves the color
            // unchanged.
            if (patient.getGender() == 0) {
                circularbgOfTextview.setCircleBgColor(Color.parseColor("#fc8080"));//女
            } else if (1 == patient.getGender()) {
                circularbgOfTextview.setCircleBgColor(Color.parseColor("#6baef4"));//男
            }


            // Only these three levels set the label. Any other value clears the text and stroke
            // from the recycled row.
            if ("病危".equals(patient.getCritical_level())) {
                holder.setText(R.id.tv_state, "病危");
                // In each level the stroke is 1dp wide and has the same color as the label text.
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
}
