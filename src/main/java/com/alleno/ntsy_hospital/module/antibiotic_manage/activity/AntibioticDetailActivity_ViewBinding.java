/*
 * Connects AntibioticDetailActivity's nine view fields to its layout and routes clicks on the
 * three rows to the activity's handlers. The level row calls the no-argument onViewClicked, while
 * both date rows call onViewClicked(View), which switches on the view id. The three clickable
 * views are kept so that unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.alleno.ntsy_hospital.module.antibiotic_manage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.TabLayout;
import com.alleno.txutils.widget.CleanableEditText;

public class AntibioticDetailActivity_ViewBinding implements Unbinder {
  private AntibioticDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View degreeView;

  private View startTimeView;

  private View endTimeView;

  public AntibioticDetailActivity_ViewBinding(final AntibioticDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable row: the view is looked up untyped first, cast into the field,
    // then given a listener.
    View view;
    target.etAntibioticDetailName = Utils.findRequiredViewAsType(source, R.id.et_antibiotic_detail_name, "field 'etAntibioticDetailName'", CleanableEditText.class);
    target.tvAntibioticDetailDegree = Utils.findRequiredViewAsType(source, R.id.tv_antibiotic_detail_degree, "field 'tvAntibioticDetailDegree'", TextView.class);
    // The error text names both the field and the method, so a missing row can be traced to either
    // one.
    view = Utils.findRequiredView(source, R.id.ll_antibiotic_detail_degree, "field 'llAntibioticDetailDegree' and method 'onViewClicked'");
    target.llAntibioticDetailDegree = Utils.castView(view, R.id.ll_antibiotic_detail_degree, "field 'llAntibioticDetailDegree'", LinearLayout.class);
    degreeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap opens one popup
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the handler can tell the start row from the end row by id.
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tlAntibioticDetail = Utils.findRequiredViewAsType(source, R.id.tl_antibiotic_detail, "field 'tlAntibioticDetail'", TabLayout.class);
    target.llAntibioticDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_antibiotic_detail_bottom, "field 'llAntibioticDetailBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AntibioticDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAntibioticDetailName = null;
    target.tvAntibioticDetailDegree = null;
    target.llAntibioticDetailDegree = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tlAntibioticDetail = null;
    target.llAntibioticDetailBottom = null;

    // Listeners are removed so the retained row views no longer call into the activity.
    degreeView.setOnClickListener(null);
    degreeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
