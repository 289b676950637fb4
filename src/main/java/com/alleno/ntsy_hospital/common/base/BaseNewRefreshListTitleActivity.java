/*
 * Base activity with a title bar and a pull-to-refresh list, working like the fragment variant but
 * starting the request directly. Both initData and each pull call loadData, which builds a
 * ResultCallback and passes it to requestData. Responses either replace the items list or clear it
 * and show one no-data or error header, and onFinish stops the refresh animation. Unlike the
 * fragment, the first load does not call xrv.refresh, so it starts without the pull-down
 * animation.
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
 * 描述：可下拉刷新列表（带标题）的基类
 * 泛型T是数据源bean，泛型S是接口返回bean
 *
 */
public abstract class BaseNewRefreshListTitleActivity<T,S> extends BaseTitleActivity implements BaseQuickAdapter2.OnItemClickListener,HttpListContract<T,S>{

    @BindView(R.id.xrv)
    protected XRecyclerView xrv;
    @BindView(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    /**
     * Cleared and refilled in place on each response, so every holder of this reference sees the
     * current rows.
     */
    protected List<T> items = new ArrayList<>();
    protected BaseQuickAdapter2 adapter;
    /**
     * Callback of the latest load, replaced on every loadData call.
     */
    protected ResultCallback<S> listCallback;


    @Override
    public int getViewByXml() {
        // The layout is shared with the fragment bases, and BaseTitleActivity.setTitleView adds it
        // below the title bar.
        return R.layout.fragment_base_refresh;
    }


    @Override
    public void initView() {
        xrv.setLayoutManager(new LinearLayoutManager(this));
        if (null != getItemDecoration()) {
            xrv.addItemDecoration(getItemDecoration());
        }
        xrv.setRefreshProgressStyle(7);//设置刷新样式
        xrv.setLoadingMoreEnabled(false);//上拉加载禁用
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);//设置刷新下拉头

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Headers left by the previous response are removed before reloading.
                xrv.removeAllHeaderView();
                loadData();//刷新
            }

            @Override
            public void onLoadMore() { }
        });
        // Each callback branch notifies this adapter, so it must exist before a response arrives.
        adapter = createAdapter();
        adapter.setItemClickListener(this);
        xrv.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Requests right away without triggering the pull-down animation.
        loadData();
    }

    protected void loadData() {
        listCallback = new ResultCallback<S>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (xrv != null)
                    xrv.refreshComplete();
            }
            @Override
            protected void onDataLoaded(List<S> data) {
                // Runs before the clear, so a subclass can still read the previous rows.
                onBeforeAdapterUpdate(adapter,xrv);
                items.clear();
                items.addAll(convertList(data));
                adapter.notifyDataSetChanged();
                onAdapterReady(adapter);
            }

            @Override
            protected void onEmpty() {
                // The adapter is notified right away, so old rows are dropped before the
                // header is shown.
                items.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null)
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
            }
            @Override
            public void onError(TxException e) {
                // Drops stale rows and shows the exception's message as the single header.
                items.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null)
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
            }
        };
        requestData(listCallback);
    }


    protected View createErrorView(String errorMsg) {
        // Returns null once the views are unbound, but the callbacks check xrv before calling
        // here.
        if (xrv == null) return null;
        // Inflated with xrv's parent for layout params only (false), because the caller attaches
        // it as a header.
        View errorView = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView myView = (TextView) errorView.findViewById(R.id.tv_error);
        myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        myView.setBackgroundColor(Color.WHITE);
        myView.setText(errorMsg);
        return errorView;
    }

    public void onAdapterReady(BaseQuickAdapter2<T> adapter) {}
    public void onBeforeAdapterUpdate(BaseQuickAdapter2<T> adapter , XRecyclerView xrv) {}
}
