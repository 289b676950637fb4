/*
 * Binds detail entries that each have an icon and a title. For every bound row, it also measures
 * the title view and logs its width through XLog.
 */
package com.alleno.ntsy_hospital.module.patient.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.PatientItem;
import com.alleno.txutils.db.log.XLog;

import java.util.List;

public class PatientDetailAdapter extends BaseQuickAdapter<PatientItem, BaseViewHolder> {
    public PatientDetailAdapter(int layoutResId, List<PatientItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, PatientItem item) {
        holder.setImageResource(R.id.iv_patient, item.getPic());
        holder.setText(R.id.tv_title, item.getTitle());
        TextView tv = holder.getView(R.id.tv_title);
        // measure(0, 0) measures the title with unspecified width and height constraints.
        tv.measure(0, 0);
        XLog.error(tv.getWidth()+"ssss");
    }
}
