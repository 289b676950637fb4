/*
 * Binds each CheckResult to one list row through BaseQuickAdapter2's convert callback. Time,
 * labelled doctor name, item name, check point, description and diagnosis each go to their own
 * text view, and a header view is shown at one position only.
 */
package com.alleno.ntsy_hospital.module.examine_check.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.examine_check.model.CheckResult;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class CheckResultAdapter extends BaseQuickAdapter2<CheckResult> {

    public CheckResultAdapter(int layoutResId, List<CheckResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckResult item) {
        helper.setText(R.id.tv_check_time, item.getTime());
        helper.setText(R.id.tv_check_doctor, "医生：" + item.getDoctor_name());
        helper.setText(R.id.tv_check_name, item.getItem_name());
        // Full-width brackets become ASCII brackets, so "【左】" shows as "[左]". A null check point
        // would throw here.
        String check_point = item.getCheck_point().replace("【", "[").replace("】","]");
        helper.setText(R.id.tv_check_point, check_point);
        helper.setText(R.id.tv_check_desc, item.getDesc());
        helper.setText(R.id.tv_check_diagnosis, item.getDiagnosis());
        // Only the row at adapter position 1 shows the header view. Every other row hides it,
        // which also resets recycled rows.
        helper.setVisible(R.id.view_check_header, helper.getAdapterPosition() == 1);
    }
}
