/*
 * Contract for list pages that use BaseQuickAdapter2 and load an HttpResultNew wrapping a list of
 * S. Implementers supply the adapter and divider, start the request, and convert S items into
 * display items T.
 */
package com.alleno.ntsy_hospital.common.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public interface HttpListContract<T, S> {

    /**
     * 创建 Adapter
     */
    BaseQuickAdapter2<T> createAdapter();

    /**
     * 创建自定义分割线
     */
    RecyclerView.ItemDecoration getItemDecoration();

    /**
     * 数据请求
     */
    void requestData(BaseNetworkCallback<HttpResultNew<List<S>>> callback);

    /**
     * 数据转换
     */
    List<T> convertList(List<S> data);
}
