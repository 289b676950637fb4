/*
 * Connects the tv_share view to SharePatientClientActivity.onViewClicked when constructed; unbind
 * removes the listener and both references, and throws if it is called twice.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

/**
 * Binds no fields, only the share button, which routes to onViewClicked.
 */
public class SharePatientClientActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SharePatientClientActivity target;

  private View viewShare;

  public SharePatientClientActivity_ViewBinding(final SharePatientClientActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tv_share, naming onViewClicked in the error text.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    // Further clicks are ignored until the main thread runs the re-enable posted by the first one,
    // so a double tap shares once.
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

    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
