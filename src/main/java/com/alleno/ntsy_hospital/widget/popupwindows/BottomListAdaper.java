/*
 * Adapter for a list of CharSequence rows, using BaseQuickAdapter's convert hook to write each
 * item's text into the tv_item_list_bottom view of the row layout passed in.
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
 *     desc  : 底部弹窗适配器
 * </pre>
 */

public class BottomListAdaper extends com.chad.library.adapter.base.BaseQuickAdapter<CharSequence, BaseViewHolder> {

    /**
     * The layout given must contain a view with id tv_item_list_bottom, because bindText writes to
     * it.
     */
    public BottomListAdaper(@LayoutRes int layoutResId, @Nullable List<CharSequence> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharSequence item) {
        bindText(helper, item);
    }

    /**
     * convert sends every row here, so a subclass can override this method to change how a row is
     * bound.
     */
    protected void bindText(BaseViewHolder holder, CharSequence text){
        holder.setText(R.id.tv_item_list_bottom,text);
    }
}
