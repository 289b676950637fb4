/*
 * Wires the certificate screen's views by id when it is constructed and clears them on unbind. The
 * required lookups fail at once if the layout lacks either id.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

/**
 * Binds the certificate status text; the download button routes to onViewClicked.
 */
public class CAManagerActivity_ViewBinding implements Unbinder {
  private CAManagerActivity target;

  private View viewCaDownload;

  public CAManagerActivity_ViewBinding(final CAManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvCaStatus = Utils.findRequiredViewAsType(source, R.id.tv_ca_status, "field 'tvCaStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ca_download, "method 'onViewClicked'");
    viewCaDownload = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so quick repeated taps reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CAManagerActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaStatus = null;

    // Removing the listener drops the anonymous class, which holds the captured activity.
    viewCaDownload.setOnClickListener(null);
    viewCaDownload = null;
  }
}
