/*
 * Lists the execution entries for one day of an order. Each row shows its time and the nurse name
 * joined to the done text, and the row position decides which divider is visible.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.doctor_advice.model.LongAdviceDetail;

import java.util.List;

public class AdviceDataAdapter extends BaseQuickAdapter<LongAdviceDetail.DataBean, BaseViewHolder> {

    private String finished;

    public AdviceDataAdapter(int layoutResId, List<LongAdviceDetail.DataBean> data) {
        super(layoutResId, data);
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    @Override
    protected void convert(BaseViewHolder helper, LongAdviceDetail.DataBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder holder, LongAdviceDetail.DataBean item) {
        holder.setText(R.id.tv_advice_explv2_time, item.getTime());
        holder.setText(R.id.tv_advice_done, item.getNurse_name() + " " + item.getDone());
        // The last row shows the second divider and every other row the first. For example, with
        // three rows, position 2 gets view_advice_split2 and positions 0 and 1 get
        // view_advice_split1. Both branches set both views so a recycled row keeps no stale state.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setVisible(R.id.view_advice_split2, true);
            holder.setVisible(R.id.view_advice_split1, false);
        } else {
            holder.setVisible(R.id.view_advice_split2, false);
            holder.setVisible(R.id.view_advice_split1, true);
        }

    }
}
