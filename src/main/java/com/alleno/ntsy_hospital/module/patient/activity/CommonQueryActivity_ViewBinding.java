/*
 * Binds the views of CommonQueryActivity and sends clicks on the start-time, end-time and search
 * views to its onViewClicked, which branches on the view id. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind also nulls every bound field and can run
 * only once.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class CommonQueryActivity_ViewBinding implements Unbinder {
  private CommonQueryActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View startTimeView;

  private View endTimeView;

  private View searchView;

  public CommonQueryActivity_ViewBinding(final CommonQueryActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that points to both.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener calls doClick, which passes the clicked view on so that one handler
    // serves all three ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners.
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_start_data, "field 'tvStartData'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonQueryActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnSearch = null;
    target.llEndTime = null;
    target.tvStartData = null;
    target.tvEndData = null;
    target.llStartTime = null;

    // Clearing the listeners means the views no longer hold the activity through the anonymous
    // click handlers.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
