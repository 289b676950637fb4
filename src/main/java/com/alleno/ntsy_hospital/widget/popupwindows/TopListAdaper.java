/*
 * Writes each CharSequence into tv_item_list_top and shows top_pop_divider on every row except the
 * last, so dividers appear only between rows.
 */
package com.alleno.ntsy_hospital.widget.popupwindows;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;

import java.util.List;

/**
 * <pre>
 *     desc  : 顶部弹窗适配器
 * </pre>
 */

public class TopListAdaper extends com.chad.library.adapter.base.BaseQuickAdapter<CharSequence, BaseViewHolder> {

    public TopListAdaper(@LayoutRes int layoutResId, @Nullable List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharSequence item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CharSequence item){
        helper.setText(R.id.tv_item_list_top,item);
        // Compares the holder's adapter position with getItemCount(): with 3 items, positions 0
        // and 1 show the divider and position 2 hides it. Both branches set visibility because a
        // recycled holder keeps its earlier state.
        if((helper.getAdapterPosition()==getItemCount()-1)){
            helper.setVisible(R.id.top_pop_divider,false);
        }else {
            helper.setVisible(R.id.top_pop_divider,true);
        }
    }


}
