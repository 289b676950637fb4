/*
 * Displays the antibacterial approval history as a titled list by giving the base list screen its
 * adapter, row divider and title. Both generic types are AntibacterialHistory, so the response
 * type and the item type are the same.
 */
package com.alleno.ntsy_hospital.module.antibacterial_manage.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseListTitleActivity;
import com.alleno.ntsy_hospital.module.antibacterial_manage.adapter.AntibacterialHistoryAdapter;
import com.alleno.ntsy_hospital.module.antibacterial_manage.model.AntibacterialHistory;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：抗菌药物审批历史 <br/>
 */

public class AntibacterialHistoryActivity extends BaseListTitleActivity<AntibacterialHistory,AntibacterialHistory> {

    @Override
    public BaseQuickAdapter<AntibacterialHistory, BaseViewHolder> createAdapter() {
        // The adapter starts with ten blank records, so the list shows ten rows built from the
        // history item layout.
        List<AntibacterialHistory> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new AntibacterialHistory());
        }
        // BaseQuickAdapter keeps the given list as its data and inflates this layout id for each
        // row.
        return new AntibacterialHistoryAdapter(R.layout.item_list_antibacterial_history,list);
    }

    @Override
    public void setupRecycler(BaseQuickAdapter<AntibacterialHistory, BaseViewHolder> adapter, RecyclerView recyclerView) {

    }

    @Override
    public void requestData(ResultCallback<AntibacterialHistory> callback) {

    }

    @Override
    public List<AntibacterialHistory> convertList(List<AntibacterialHistory> response) {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Draws a divider between rows.
        return new DividerItemDecoration(this);
    }


    @Override
    protected String getListTitle() {
        // Title text meaning History.
        return "历史";
    }
}
