/*
 * Lists bound devices as rows of "name ( version )" with a check icon, and lets each row be
 * toggled on its own, so any number of devices can be checked at once. The checked flag is stored
 * on each BindDeviceBean. A tap flips the flag and redraws only that row.
 */
package com.alleno.ntsy_hospital.widget.choice;

import android.view.View;
import android.widget.ImageView;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.QuickViewHolder;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.util.StringUtils;

import java.util.List;

/**
 * 多选adapter
 */

public class MultiChoiceAdapter extends BaseQuickAdapter<BindDeviceBean> {


    public MultiChoiceAdapter( List<BindDeviceBean> data) {
        super(R.layout.item_multi_choose_dialog, data);
    }

    @Override
    protected void convert(final QuickViewHolder holder, final BindDeviceBean item) {
        ImageView ivCheck = holder.getView(R.id.iv_check);
        holder.setText(R.id.tv_item_name, String.format("%s ( %s )", StringUtils.nullToDash(item.getDevice_name()), StringUtils.nullToDash(item.getDevice_version())));
        boolean checked = item.isChecked();
        if (checked) {
            ivCheck.setImageResource(R.mipmap.ic_statement_1);
        } else {
            ivCheck.setImageResource(R.mipmap.ic_statement_0);
        }

        // The lambda captures the checked value from bind time. Because the toggle rebinds the
        // row, the next click sees the updated value.
        holder.getView(R.id.v_root).setOnClickListener(v -> {
            toggleChecked(item, checked, holder, v);
        });

    }

    private void toggleChecked(BindDeviceBean item, boolean checked, QuickViewHolder holder, View v) {
        item.setChecked(!checked);
        // notifyItemChanged triggers convert for just this row, which redraws the icon and
        // refreshes the captured flag.
        notifyItemChanged(holder.getLayoutPosition());
    }
}
