/*
 * Base activity for a titled list page. initView sets up a vertical RecyclerView with the adapter
 * from createAdapter, and initData starts the subclass's request through a ResultCallback. On
 * success, setupRecycler runs, the converted data replaces items, and the adapter is refreshed.
 * Empty and error results show placeholder views instead.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.contract.ListContract;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.utils.RecyclerViewEmptyViews;
import com.alleno.txutils.network.exception.TxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 带标题的列表页面基类
 */
public abstract class BaseListTitleActivity<T, S> extends BaseTitleActivity implements BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemLongClickListener, ListContract<T, S> {

  @BindView(R.id.rv)
  protected RecyclerView rv;

  /**
   * Rebuilt on each fetch and passed to requestData; kept so subclasses can reach the current
   * callback.
   */
  protected ResultCallback<S> dataCall;
  protected BaseQuickAdapter<T, BaseViewHolder> adapter;
  /**
   * notifyDataSetChanged shows the new rows only if createAdapter built the adapter over this same
   * list.
   */
  protected List<T> items = new ArrayList<>();

  @Override
  protected void setTitleName(TextView tvTitleName) {
    tvTitleName.setText(getListTitle());
  }

  protected abstract String getListTitle();

  @Override
  public int getViewByXml() {
    return R.layout.activity_base_list_title;
  }

  @Override
  public void initView() {
    rv.setLayoutManager(new LinearLayoutManager(this));
    // A null decoration means no divider is added.
    if (null != getItemDecoration()) {
      rv.addItemDecoration(getItemDecoration());
    }
    //创建adapter
    adapter = createAdapter();
    adapter.setOnItemClickListener(this);
    adapter.setOnItemLongClickListener(this);
    rv.setAdapter(adapter);
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
    // Returning false leaves long clicks unconsumed unless a subclass overrides this.
    return false;
  }

  @Override
  public void initData() {
    fetchData();
  }

  private void fetchData() {
    dataCall = new ResultCallback<S>(this) {
      @Override
      protected void onDataLoaded(List<S> data) {
        // Runs on every successful load, before the items are replaced.
        setupRecycler(adapter, rv);
        // Clearing before addAll replaces the old rows, so a reload does not append duplicates.
        items.clear();
        items.addAll(convertList(data));
        adapter.notifyDataSetChanged();
      }

      //无数据
      @Override
      protected void onEmpty() {
        RecyclerViewEmptyViews.bindDefaultEmptyView(BaseListTitleActivity.this, rv, adapter);
      }

      @Override
      public void onError(TxException ue) {
        // The exception's message is shown in the error view.
        RecyclerViewEmptyViews.bindErrorView(BaseListTitleActivity.this, rv, adapter, ue.getMessage());
      }
    };
    requestData(dataCall);
  }
}
