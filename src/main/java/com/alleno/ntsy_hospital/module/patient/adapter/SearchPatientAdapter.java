/*
 * Binds search results. Each row shows the hospital number, the department, the admission and
 * discharge times without their seconds, and the diagnosis. An empty discharge time shows "在院",
 * and the top divider appears only on the first row.
 */
package com.alleno.ntsy_hospital.module.patient.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class SearchPatientAdapter extends BaseQuickAdapter2<Patient> {

    public SearchPatientAdapter(int layoutResId, List<Patient> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Patient item) {
        String outTime = item.getOut_time();
        if (!TextUtils.isEmpty(outTime)) {
            try {
                // This cuts at the last colon, so "2020-01-02 08:30:00" becomes "2020-01-02
                // 08:30". With no colon, substring(0, -1) throws, the exception is swallowed, and
                // the value is kept whole.
                outTime = outTime.substring(0, outTime.lastIndexOf(":"));
            } catch (Exception e) {
            }
        }
        String inTime = item.getIn_date();
        if (!TextUtils.isEmpty(inTime)) {
            try {
                // The admission time is trimmed the same way, and a value with no colon is left as
                // it is.
                inTime = inTime.substring(0, inTime.lastIndexOf(":"));
            } catch (Exception e) {
            }
        }
        holder.setVisible(R.id.split_item_search,
                holder.getAdapterPosition() == 0)       //顶部分隔线只在位置0的item显示
                .setText(R.id.tv_search_in_hospital_sn, item.getIn_hospital_sn())
                .setText(R.id.tv_search_dept_name, item.getDept_name())
                .setText(R.id.tv_search_in_time, inTime)
                .setText(R.id.tv_search_out_time, TextUtils.isEmpty(outTime)?"在院":outTime)
                .setText(R.id.tv_search_diagnosis, item.getDiagnosis());


        if (holder.getAdapterPosition() >= getItemCount()) {    //最后一个item不显示内部的下边分割线
            holder.setVisible(R.id.view_div, false);
        } else {
            holder.setVisible(R.id.view_div, true);
        }

    }
}
