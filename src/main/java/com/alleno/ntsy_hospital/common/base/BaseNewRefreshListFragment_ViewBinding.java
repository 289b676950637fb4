/*
 * Fills the xrv and flBaseRefresh fields of a BaseNewRefreshListFragment from its inflated view,
 * failing if either id is missing or has another type. unbind nulls both fields, which is why the
 * fragment's callbacks check xrv for null.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseNewRefreshListFragment_ViewBinding implements Unbinder {
  private BaseNewRefreshListFragment target;

  public BaseNewRefreshListFragment_ViewBinding(BaseNewRefreshListFragment target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseNewRefreshListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.flBaseRefresh = null;
  }
}
