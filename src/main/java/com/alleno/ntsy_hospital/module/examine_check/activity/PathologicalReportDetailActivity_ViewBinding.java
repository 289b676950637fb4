/*
 * Connects PathologicalReportDetailActivity's bound fields and its onClick handler to views found
 * under the given source view, and undoes this on unbind. The constructor looks up each required
 * view by id, checks its type and assigns it to the activity field. It also wires tv_pdf to
 * onClick through a debouncing listener. viewPdf keeps that view so unbind can remove the
 * listener. unbind clears every field and works only once.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class PathologicalReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private PathologicalReportDetailActivity target;

  private View viewPdf;

  public PathologicalReportDetailActivity_ViewBinding(final PathologicalReportDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error message.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mTvPrintState = Utils.findRequiredViewAsType(source, R.id.tv_print_state, "field 'mTvPrintState'", TextView.class);
    target.mTvGatherTime = Utils.findRequiredViewAsType(source, R.id.tv_gather_time, "field 'mTvGatherTime'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mTvCheckDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_check_doctor_name, "field 'mTvCheckDoctorName'", TextView.class);
    target.mTvApplyDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_apply_doctor_name, "field 'mTvApplyDoctorName'", TextView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    // tv_pdf is looked up once and used both as the field and as the click source, so its error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_pdf, "field 'mTvPdf' and method 'onClick'");
    target.mTvPdf = Utils.castView(view, R.id.tv_pdf, "field 'mTvPdf'", TextView.class);
    viewPdf = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on tv_pdf calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPdf = Utils.findRequiredViewAsType(source, R.id.ll_pdf, "field 'mLlPdf'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    PathologicalReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call throws instead of clearing the fields again.
    this.target = null;

    target.mTvTime = null;
    target.mTvDoctorName = null;
    target.mTvPrintState = null;
    target.mTvGatherTime = null;
    target.mTvDetail = null;
    target.mTvTips = null;
    target.mTvRoom = null;
    target.mTvCheckDoctorName = null;
    target.mTvApplyDoctorName = null;
    target.mFlRoot = null;
    target.mTvPdf = null;
    target.mLlPdf = null;
    target.mScrollView = null;
    target.tvError = null;

    // Detaching the listener drops the view's link to target through the anonymous listener.
    viewPdf.setOnClickListener(null);
    viewPdf = null;
  }
}
