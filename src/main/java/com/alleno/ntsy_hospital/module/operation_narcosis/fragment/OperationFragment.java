/*
 * Builds a refreshable list of Operation items. The base fragment gets its divider and adapter
 * from here. The data request, list conversion and item click hooks do nothing of their own.
 */
package com.alleno.ntsy_hospital.module.operation_narcosis.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListFragment;
import com.alleno.ntsy_hospital.module.operation_narcosis.adapter.OperationAdapter;
import com.alleno.ntsy_hospital.module.operation_narcosis.model.Operation;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.DividerItemDecoration;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class OperationFragment extends BaseNewRefreshListFragment<Operation, Operation> {
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Each row is separated by a divider built with the value 10 and a light gray color.
        return new DividerItemDecoration(getActivity(), 10, Color.parseColor("#f6f6f6"));
    }

    @Override
    public BaseQuickAdapter2<Operation> createAdapter() {
        // The adapter starts with ten empty Operation objects, so the list shows ten rows laid out
        // with item_list_narcosis.
        List<Operation> op = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            op.add(new Operation());
        }
        return new OperationAdapter(R.layout.item_list_narcosis, op);
    }

    @Override
    public List<Operation> convertList(List<Operation> result) {
        return null;
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<Operation>>> callback) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {

    }
}
