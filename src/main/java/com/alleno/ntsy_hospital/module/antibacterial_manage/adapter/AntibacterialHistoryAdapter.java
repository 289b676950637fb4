/*
 * Binds AntibacterialHistory records to list rows by handing each row to a separate overridable
 * hook.
 */
package com.alleno.ntsy_hospital.module.antibacterial_manage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.module.antibacterial_manage.model.AntibacterialHistory;

import java.util.List;

/**
 * 描述：抗生素授权历史 <br/>
 */

public class AntibacterialHistoryAdapter extends BaseQuickAdapter<AntibacterialHistory, BaseViewHolder> {

    public AntibacterialHistoryAdapter(int layoutResId, List<AntibacterialHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AntibacterialHistory item) {
        // Every row is routed to convertHistory, so a subclass can change row binding by
        // overriding that hook alone. Here the hook sets nothing, so rows keep their layout's
        // defaults.
        convertHistory(helper, item);

    }

    protected void convertHistory(BaseViewHolder helper, AntibacterialHistory item) {

    }
}
