/*
 * Contract for list pages. BaseListTitleActivity uses createAdapter and getItemDecoration in
 * initView, and requestData when fetching. After each successful load it calls setupRecycler, then
 * convertList to turn raw S data into display items T.
 */
package com.alleno.ntsy_hospital.common.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.network.http.ResultCallback;

import java.util.List;

public interface ListContract<T, S> {

    /**
     * 创建 Adapter
     */
    BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /**
     * 创建自定义分割线
     */
    RecyclerView.ItemDecoration getItemDecoration();

    /**
     * 初始化 RecyclerView 相关 View
     */
    void setupRecycler(BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView rv);

    /**
     * 数据请求
     */
    void requestData(ResultCallback<S> callback);

    /**
     * 数据转换
     */
    List<T> convertList(List<S> data);
}
