/*
 * Adapter for a list of CharSequence rows that writes each item into the tv_item_list_bottom view
 * of the row layout passed in, binding through bindText in the same way as BottomListAdaper.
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
 *     desc  : 底部弹窗适配器2
 * </pre>
 */

public class BottomListAdaper2 extends BaseQuickAdapter<CharSequence, BaseViewHolder> {

    public BottomListAdaper2(@LayoutRes int layoutResId, @Nullable List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharSequence item) {
        bindText(helper, item);
    }

    /**
     * convert sends every row here; the row layout must contain tv_item_list_bottom.
     */
    protected void bindText(BaseViewHolder holder, CharSequence text){
        holder.setText(R.id.tv_item_list_bottom,text);
    }

}
