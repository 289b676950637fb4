/*
 * Base fragment for a pull-to-refresh list. initView sets up the XRecyclerView and attaches the
 * adapter from createAdapter. loadData starts a refresh, and the refresh listener runs
 * refreshData, which builds a ResultCallback and passes it to requestData. That callback either
 * replaces the shared items list or clears it and shows one header with a no-data or error
 * message, and onFinish stops the refresh animation. Subclasses supply the adapter, the request
 * and the conversion through HttpListContract, and can hook in before and after each adapter
 * update.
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
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：可下拉刷新列表的基类
 * 泛型T是数据源bean，泛型S是接口返回bean
 *
 */
public abstract class BaseNewRefreshListFragment<T,S> extends BaseLazyFragment implements BaseQuickAdapter2.OnItemClickListener, HttpListContract<T,S> {


    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    /**
     * Rows for the list. They are cleared and refilled in place on each response rather than
     * replaced, so every holder of this reference sees the new rows.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Callback of the latest refresh, replaced on every refreshData call.
     */
    protected ResultCallback<S> listCallback;
    protected BaseQuickAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getItemDecoration is called twice here, and a null return leaves the list undecorated.
        if (null != getItemDecoration()) {
            xrv.addItemDecoration(getItemDecoration());
        }
        xrv.setRefreshProgressStyle(7);//设置刷新样式
        xrv.setLoadingMoreEnabled(false);//上拉加载禁用
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);//设置刷新下拉头
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Error or no-data headers from the last response are removed first, so they do
                // not pile up over repeated pulls.
                xrv.removeAllHeaderView();
                refreshData();//刷新
            }

            @Override
            public void onLoadMore() { }
        });
        // Every callback branch calls notifyDataSetChanged on this adapter, so it must be set
        // before any response arrives.
        adapter = createAdapter();
        adapter.setItemClickListener(this);
        xrv.setAdapter(adapter);
    }


    /**
    * 加载数据
    */
    @Override
    public void loadData() {
        // Starts the pull-to-refresh animation, which then fires onRefresh and so refreshData.
        xrv.refresh();
    }

    protected void refreshData() {
        listCallback = new ResultCallback<S>() {
            @Override
            public void onFinish() {
                // The null check covers a response that arrives after unbind has set xrv to null.
                super.onFinish();
                if (xrv != null)
                    xrv.refreshComplete();
            }

            @Override
            protected void onDataLoaded(List<S> data) {
                // The hook runs before items is cleared, so a subclass still sees the previous
                // rows.
                onBeforeAdapterUpdate(adapter,xrv);
                items.clear();
                // A null list leaves the rows empty without the no-data header, which only onEmpty
                // adds.
                if (null != data) {
                    items.addAll(convertList(data));
                }
                adapter.notifyDataSetChanged();
                onAdapterReady(adapter);
            }

            @Override
            protected void onEmpty() {
                // Clears stale rows so the no-data header is the only thing shown.
                items.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null)
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
            }
            @Override
            public void onError(TxException e) {
                items.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null)
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
            }

        };
        requestData(listCallback);
    }

    protected View createErrorView(String errorMsg) {
        // The view is inflated against xrv's parent to get layout params but not attached (false),
        // and the caller adds it as a single header.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView myView = (TextView) errorView.findViewById(R.id.tv_error);
        myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        myView.setBackgroundColor(Color.WHITE);
        myView.setText(errorMsg);
        return errorView;
    }

    /**
     * Empty hooks. onAdapterReady runs after new rows are shown, and onBeforeAdapterUpdate runs
     * before the old ones are dropped.
     */
    public void onAdapterReady(BaseQuickAdapter2<T> adapter) {}
    public void onBeforeAdapterUpdate(BaseQuickAdapter2<T> adapter , XRecyclerView xrv) {}
}
