/*
 * Lists messages under the title 消息列表 on top of the shared list screen base. createAdapter fills
 * the adapter with ten blank MessageModel rows and a grey 15dp spacer header. Tapping any row
 * opens NotificationDetailActivity. requestData and setupRecycler do nothing, and convertList
 * returns null.
 */
package com.alleno.ntsy_hospital.module.notification.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.common.base.BaseListTitleActivity;
import com.alleno.ntsy_hospital.module.notification.adapter.NotificationListAdapter;
import com.alleno.ntsy_hospital.module.notification.model.MessageModel;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.DividerItemDecoration;
import com.alleno.ntsy_hospital.utils.DensityUtils;
import com.alleno.ntsy_hospital.utils.RecyclerViewEmptyViews;

import java.util.ArrayList;
import java.util.List;

import com.alleno.ntsy_hospital.R;

public class NotificationListActivity extends BaseListTitleActivity<MessageModel, MessageModel> {

    @Override
    protected String getListTitle() {
        return "消息列表";
    }

    @Override
    public void requestData(ResultCallback<MessageModel> callback) {

    }

    @Override
    public BaseQuickAdapter<MessageModel, BaseViewHolder> createAdapter() {
        // Ten default-constructed models make the list show ten placeholder rows without any
        // request being made.
        List<MessageModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new MessageModel());
        }
        NotificationListAdapter adapter = new NotificationListAdapter(R.layout.item_list_notification2, list);
        // The header is a solid #efefef strip, 15dp converted to pixels for the device, that
        // spaces the first row from the title bar.
        adapter.addHeaderView(RecyclerViewEmptyViews.createColoredLayout(this, Color.parseColor("#efefef"), DensityUtils.dp2px(this, 15.0F)));
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this, 0, 0);
    }

    @Override
    public void setupRecycler(BaseQuickAdapter<MessageModel, BaseViewHolder> adapter, RecyclerView mRecyclerView) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is not read, so every row opens the same detail screen with no
        // extras.
        startAnimActivity(new Intent(this, NotificationDetailActivity.class));
    }

    @Override
    public List<MessageModel> convertList(List<MessageModel> body) {
        // No server body is mapped into rows here; the rows come only from createAdapter.
        return null;
    }

}
