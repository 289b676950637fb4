/*
 * Connects CheckQueryActivity's view fields to the views found by id under the given root, and
 * fails if a required view is missing or has the wrong type. The search button and the two date
 * rows also get click listeners that forward to onViewClicked. These use ButterKnife's debouncing
 * listener, which drops clicks that arrive in quick succession. The three listened views are kept
 * so unbind can detach their listeners; unbind also nulls every bound field and throws if called a
 * second time.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.widget.CleanableEditText;

public class CheckQueryActivity_ViewBinding implements Unbinder {
  private CheckQueryActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached here.
   */
  private View btnSearchView;
  private View llStartTimeView;
  private View llEndTimeView;

  public CheckQueryActivity_ViewBinding(final CheckQueryActivity target, View source) {
    this.target = target;

    View view;
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", CleanableEditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_start_data, "field 'tvStartData'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckQueryActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnSearch = null;
    target.llStartTime = null;
    target.llEndTime = null;
    target.tvStartData = null;
    target.tvEndData = null;

    // Clearing the listeners means these views no longer hold a reference back to the activity.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
  }
}
