/*
 * Renders each gift option as a row: a title made from its count and unit description, a
 * description line, and a check icon tinted with the primary color when the item is checked. The
 * checked flag lives on each bean and is only read here, so whatever toggles the flags must
 * refresh the adapter.
 */
package com.alleno.ntsy_hospital.widget;

import android.widget.ImageView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.session.model.GiveMsgPatientBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.QuickViewHolder;

import java.util.List;

public class GiveTimesAdapter extends BaseQuickAdapter<GiveMsgPatientBean> {

    public GiveTimesAdapter(List<GiveMsgPatientBean> data) {
        super(R.layout.item_give_patient_times, data);
    }

    @Override
    protected void convert(QuickViewHolder holder, GiveMsgPatientBean item) {
        holder.setText(R.id.tv_title, item.getNum() + " " + item.getUnit_desc());
        // Concatenating with an empty string turns a null description into the text "null" instead
        // of passing null to setText.
        holder.setText(R.id.tv_desc, "" + item.getDescription());

        ImageView checkView = holder.getView(R.id.iv_check);
        if (item.isChecked()) {
            checkView.setImageResource(R.mipmap.ic_statement_1);
            checkView.setColorFilter(checkView.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            checkView.setImageResource(R.mipmap.ic_statement_0);
            // Clearing the filter matters because recycled rows would otherwise keep the tint from
            // an earlier checked item.
            checkView.setColorFilter(null);
        }
    }
}
