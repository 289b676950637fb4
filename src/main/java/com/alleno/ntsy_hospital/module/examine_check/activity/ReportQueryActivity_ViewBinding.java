/*
 * Attaches ReportQueryActivity.onViewClicked to the ll_check_query and ll_examine_query views as
 * debouncing click listeners. Both views are kept in fields so unbind can detach them. unbind
 * works once: target is cleared on the first call, and a second call throws IllegalStateException.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class ReportQueryActivity_ViewBinding implements Unbinder {
  private ReportQueryActivity target;

  private View viewCheckQuery;

  private View viewExamineQuery;

  public ReportQueryActivity_ViewBinding(final ReportQueryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ll_check_query is missing under source. The quoted text names the onViewClicked
    // method in the error.
    view = Utils.findRequiredView(source, R.id.ll_check_query, "method 'onViewClicked'");
    viewCheckQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_examine_query, "method 'onViewClicked'");
    viewExamineQuery = view;
    // Both entries share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the references the anonymous listeners hold to the activity.
    viewCheckQuery.setOnClickListener(null);
    viewCheckQuery = null;
    viewExamineQuery.setOnClickListener(null);
    viewExamineQuery = null;
  }
}
