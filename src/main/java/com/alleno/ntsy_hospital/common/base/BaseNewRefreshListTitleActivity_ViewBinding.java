/*
 * Fills the xrv and flBaseRefresh fields of a BaseNewRefreshListTitleActivity from its content
 * view, failing if either id is missing or has the wrong type. unbind nulls both fields, so later
 * callbacks find xrv null and skip their view work.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaseNewRefreshListTitleActivity_ViewBinding implements Unbinder {
  private BaseNewRefreshListTitleActivity target;

  public BaseNewRefreshListTitleActivity_ViewBinding(BaseNewRefreshListTitleActivity target,
      View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseNewRefreshListTitleActivity target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.flBaseRefresh = null;
  }
}
