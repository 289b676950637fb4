/*
 * Binds function-menu entries into list rows. The quick adapter calls convert for each item, which
 * hands off to bindMenuItem. That method picks an icon from the entry's numeric id and fills the
 * title and description text. The row layout given to the constructor must contain the three view
 * ids used here.
 */
package com.alleno.ntsy_hospital.module.function.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.model.FunctionMenuModel;

public class FunctionModelApapter extends BaseQuickAdapter<FunctionMenuModel.DataBean.MiddleBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, FunctionMenuModel.DataBean.MiddleBean item) {
        bindMenuItem(helper, item);
    }

    /**
     * layoutResId is the row layout that the base adapter inflates for every item.
     */
    public FunctionModelApapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Protected, so a subclass can change how rows are bound while convert stays the same. Ids 3
     * to 6 each get their own icon; any other id, for example 9, falls to default and shows the
     * same icon as id 3.
     */
    protected void bindMenuItem(BaseViewHolder helper, FunctionMenuModel.DataBean.MiddleBean item) {
        switch (item.getId()) {
            case 3: {
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_meeting_info);
                break;
            }
            case 4: {
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_assure_manage);
                break;
            }
            case 5: {
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_antibiotic_manage);
                break;
            }
            case 6: {
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_medicine_manage);
                break;
            }
            default: {
                helper.setImageResource(R.id.iv_function_icon, R.mipmap.fm_meeting_info);
            }
        }
        // Text is set after the switch, so every id gets its name and intro whichever icon branch
        // ran.
        helper.setText(R.id.tv_function_title, item.getName());
        helper.setText(R.id.tv_function_description, item.getIntro());
    }
}
