/*
 * Lists one row per execution record and shows only the first entry of each record's data: its
 * time and the nurse name joined to the done text. Records without entries or without a date
 * render as a blank row with both dividers hidden.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.doctor_advice.model.LongAdviceDetail;

import java.util.List;

public class ShortAdviceDataAdapter extends BaseQuickAdapter<LongAdviceDetail, BaseViewHolder> {

    public ShortAdviceDataAdapter(int layoutResId, List<LongAdviceDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LongAdviceDetail item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder holder, LongAdviceDetail item) {
        // Rows with no records or an empty date are cleared and return early, so a recycled
        // holder does not keep whatever the previous row set.
        if (!hasData(item.getData()) || TextUtils.isEmpty(item.getDate())) {
            holder.setText(R.id.tv_advice_explv2_time, "");
            holder.setText(R.id.tv_advice_done, "");
            holder.setVisible(R.id.view_advice_split2, false);
            holder.setVisible(R.id.view_advice_split1, false);
            return;
        }
        List<LongAdviceDetail.DataBean> dataList = item.getData();
        // Only index 0 is read, so later entries of the same record are not shown.
        LongAdviceDetail.DataBean data = dataList.get(0);
        holder.setText(R.id.tv_advice_explv2_time, data.getTime());
        holder.setText(R.id.tv_advice_done, data.getNurse_name() + " " + data.getDone());
        // The last row gets view_advice_split2 and the rest view_advice_split1; e.g. in a list of
        // four, only position 3 gets the second divider.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setVisible(R.id.view_advice_split2, true);
            holder.setVisible(R.id.view_advice_split1, false);
        } else {
            holder.setVisible(R.id.view_advice_split2, false);
            holder.setVisible(R.id.view_advice_split1, true);
        }
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    private boolean hasData(List<LongAdviceDetail.DataBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
