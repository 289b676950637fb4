/*
 * Binds popup menu entries to rows of the item_popup_menu_txutils layout, showing each entry's
 * name.
 */
package com.alleno.txutils.widget.adapter;

import com.alleno.txutils.R;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.QuickViewHolder;
import com.alleno.txutils.network.model.PopupMenuBean;

import java.util.List;

/**
 * PopupMenuWindow 的菜单项：显示菜单名
 */
public class PopupMenuAdapter extends BaseQuickAdapter<PopupMenuBean.MenusBean> {

    public PopupMenuAdapter(List<PopupMenuBean.MenusBean> data) {
        super(R.layout.item_popup_menu_txutils, data);
    }

    @Override
    protected void convert(QuickViewHolder holder, PopupMenuBean.MenusBean item) {
        // Called per bound row; only the name is written, so other entry fields do not affect the
        // row.
        holder.setText(R.id.tv_popup_menu_name, item.getName());
    }
}
