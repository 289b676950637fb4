/*
 * Adapts one flat list that mixes department headers (view type 0, Dept) and patient rows (view
 * type 1, Patient), picking a layout per type. Header rows are tagged parentType and patient rows
 * stickyType for ExpandStickyRecyclerView. Both kinds carry the department name as their content
 * description.
 */
package com.alleno.ntsy_hospital.module.patient.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.widget.ExpandStickyRecyclerView;

import java.util.List;

public class DeptPatientAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public DeptPatientAdapter2(List<MultiItemEntity> data) {
        super(data);

        // bindItem casts by view type, so a type 0 item must be a Dept and a type 1 item a
        // Patient.
        addItemType(0, R.layout.item_list_other_patient_explv0);
        addItemType(1, R.layout.item_list_other_patient_explv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                Dept dept = (Dept) item;
                holder.setText(R.id.tv_dept0, dept.getDept_name())
                        .setText(R.id.tv_dept_count, dept.getPatient_size() + "人");
                holder.itemView.setContentDescription(dept.getDept_name());
                holder.itemView.setTag(ExpandStickyRecyclerView.parentType);
                // The expand arrow and the white background are set on every bind, which resets
                // recycled header rows.
                holder.setImageResource(R.id.iv_patient_arrow0, R.mipmap.ic_expand);
                holder.setBackgroundColor(R.id.ll_patient_explv0, Color.WHITE);
                break;
            case 1:
                Patient patient = (Patient) item;
                // A patient row uses its department name, the same text its header uses.
                holder.itemView.setContentDescription(patient.getDept_name());
                holder.itemView.setTag(ExpandStickyRecyclerView.stickyType);
                // The split11 divider shows only when the next item is also a Patient. For
                // example, at position 4 of 6 items the row checks position 5, and a Dept there
                // hides the divider. The last row always hides it.
                int nextPosition = holder.getAdapterPosition()+1;
                if (nextPosition < getItemCount()) {
                    Object nextItem = mData.get(nextPosition);
                    if (nextItem instanceof Patient) {
                        holder.setVisible(R.id.split11, true);
                    } else {
                        holder.setVisible(R.id.split11, false);
                    }
                } else {
                    holder.setVisible(R.id.split11, false);
                }
                break;
        }
    }
}
