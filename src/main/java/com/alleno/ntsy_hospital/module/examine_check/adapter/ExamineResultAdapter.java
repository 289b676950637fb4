/*
 * Shows each ExamineResult as a list row with its execute date and name, showing a divider view
 * only on the row at adapter position 1.
 */
package com.alleno.ntsy_hospital.module.examine_check.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.examine_check.model.ExamineResult;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class ExamineResultAdapter extends BaseQuickAdapter2<ExamineResult> {

    public ExamineResultAdapter(int layoutResId, List<ExamineResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineResult item) {
        // Visibility is set on every bind, so a recycled row does not keep the divider from an
        // earlier position.
        helper.setVisible(R.id.split_list_examine, helper.getAdapterPosition() == 1);

        helper.setText(R.id.tv_jianyan_adapter_time, item.getExecute_date());
        helper.setText(R.id.tv_jianyan_adapter_desc, item.getName());
    }
}
