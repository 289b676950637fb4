/*
 * Binds right-menu entries to item_pop_right_menu rows, showing each entry's title and, when one
 * is present, its icon. The quick-adapter base calls convert with the row's holder and the entry
 * at that position.
 */
package com.alleno.ntsy_hospital.module.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.model.RightMenuBean;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.QuickViewHolder;
import com.alleno.txutils.util.StringUtils;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<RightMenuBean.MenusBean> {

    public MenuAdapter(List<RightMenuBean.MenusBean> list) {
        super(R.layout.item_pop_right_menu, list);
    }

    @Override
    protected void convert(QuickViewHolder holder, RightMenuBean.MenusBean item) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        title.setText(StringUtils.nullToEmpty(item.getTitle()));
        // Visibility is set in both branches because recycled rows keep the previous entry's
        // state. A null or empty icon hides the image so the title stands alone.
        if(TextUtils.isEmpty(item.getIcon())){
            ivIcon.setVisibility(View.GONE);
        }else {
            ivIcon.setVisibility(View.VISIBLE);
            // The icon string is handed to ImageLoader, which loads it into the row's image view.
            ImageLoader.getInstance().loadImage(ivIcon.getContext(), ivIcon, item.getIcon());
        }
    }


}
