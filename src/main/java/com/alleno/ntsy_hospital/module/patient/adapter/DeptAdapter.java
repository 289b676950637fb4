/*
 * Binds each Dept as a one-line department row: the name goes into the text view and into the
 * row's content description, and the row view is tagged with ExpandStickyRecyclerView.parentType.
 */
package com.alleno.ntsy_hospital.module.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.widget.ExpandStickyRecyclerView;

public class DeptAdapter extends BaseQuickAdapter<Dept, BaseViewHolder> {

    protected DeptAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dept item) {
        bindDept(helper, item);
    }

    protected void bindDept(BaseViewHolder holder, Dept item) {
        holder.setText(R.id.tv_dept0, item.getDept_name());
        holder.itemView.setContentDescription(item.getDept_name());
        holder.itemView.setTag(ExpandStickyRecyclerView.parentType);
    }
}
