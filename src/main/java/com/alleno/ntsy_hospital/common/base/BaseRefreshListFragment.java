/*
 * Base fragment for a pull-to-refresh list whose request returns an HttpResultNew wrapper rather
 * than a bare list. loadData triggers the XRecyclerView refresh, the listener runs refreshData,
 * and the BaseNetworkCallback it builds checks the result code in handleResult. A nonzero code
 * becomes a TxException routed to onError, and a zero code converts the data and either fills the
 * shared items list or shows a no-data header. onFinish stops the refresh animation, and
 * subclasses supply the adapter, the request and the conversion through HttpListContract.
 */
package com.alleno.ntsy_hospital.common.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.contract.HttpListContract;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：可下拉刷新列表的基类
 * 泛型T是数据源bean，泛型S是接口返回bean
 *
 */
public abstract class BaseRefreshListFragment<T,S> extends BaseLazyFragment implements BaseQuickAdapter2.OnItemClickListener, HttpListContract<T,S> {


    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    /**
     * Rows shown by the list, cleared and refilled in place on each response.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Callback of the latest refresh, typed for the wrapped response and replaced on every
     * refreshData call.
     */
    protected BaseNetworkCallback<HttpResultNew<List<S>>> listCallback;
    protected BaseQuickAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (null != getItemDecoration()) {
            xrv.addItemDecoration(getItemDecoration());
        }
        xrv.setRefreshProgressStyle(7);//设置刷新样式
        xrv.setLoadingMoreEnabled(false);//上拉加载禁用
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);//设置刷新下拉头
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Headers from the previous result are removed so only the new outcome is shown.
                xrv.removeAllHeaderView();
                // Refresh goes through refreshData, which reads the result code itself.
                refreshData();//刷新
            }

            @Override
            public void onLoadMore() { }
        });
        adapter = createAdapter();
        adapter.setItemClickListener(this);
        xrv.setAdapter(adapter);
    }


    /**
    * 加载数据
    */
    @Override
    public void loadData() {
        // Shows the refresh header, and the listener then calls refreshData.
        xrv.refresh();
    }


    protected void refreshData() {
        listCallback = new BaseNetworkCallback<HttpResultNew<List<S>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<S>> result) {
                // Every successful transport result goes through handleResult, including those
                // carrying an error code.
                handleResult(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (xrv != null)
                    xrv.refreshComplete();
            }
            public void handleResult(HttpResultNew<List<S>> result) {
                // Runs before the clear and before the xrv check, so the hook fires even when the
                // views are already gone.
                onBeforeAdapterUpdate(adapter,xrv);
                items.clear();
                // If unbind has already run, items stays cleared without notifying the adapter,
                // and onAdapterReady is skipped.
                if (xrv==null) return;
                // For example, code 0 with three converted items fills three rows, while code 5
                // with message m becomes new TxException(5, m) and shows m as the header.
                if (result.getCode() != 0) {
                    onError(new TxException(result.getCode(), result.getMessage()));
                    // Returning here skips onAdapterReady for error codes.
                    return;
                } else {
                    List<T> data = convertList(result.getData());
                    // A null or empty converted list shows the no-data header, and the adapter is
                    // notified of the cleared items.
                    if (null == data || data.size() == 0) {
                        xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                        adapter.notifyDataSetChanged();
                    } else {
                        items.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Reached only for code 0, after either the rows or the no-data header are in
                // place.
                onAdapterReady(adapter);
            }
            @Override
            public void onError(TxException e) {
                // Clears and notifies so no stale rows sit above the error header.
                items.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null)
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
            }

        };
        requestData(listCallback);
    }


    protected View createErrorView(String errorMsg) {
        // Returns null after unbind, which keeps the inflate call below from reading a null xrv.
        if (xrv == null) return null;
        // Inflated against xrv's parent for layout params but not attached, because
        // addSingleHeaderView attaches it.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView myView = (TextView) errorView.findViewById(R.id.tv_error);
        myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        myView.setBackgroundColor(Color.WHITE);
        myView.setText(errorMsg);
        return errorView;
    }

    public void onAdapterReady(BaseQuickAdapter2<T> adapter) {}
    public void onBeforeAdapterUpdate(BaseQuickAdapter2<T> adapter , XRecyclerView xrv) {}
}
