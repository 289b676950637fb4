/*
 * Wires the tv_call view of an EmergencyCallActivity to its onViewClicked handler when
 * constructed; unbind detaches that listener and drops both references, and a second unbind
 * throws.
 */
package com.alleno.ntsy_hospital.module.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

/**
 * Binds no fields, only the call button, which routes to onViewClicked.
 */
public class EmergencyCallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EmergencyCallActivity target;

  private View viewCall;

  public EmergencyCallActivity_ViewBinding(final EmergencyCallActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_call view, naming onViewClicked in the error text.
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    viewCall = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // posted by the first click, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
