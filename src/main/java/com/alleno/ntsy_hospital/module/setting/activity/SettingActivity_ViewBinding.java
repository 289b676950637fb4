/*
 * Attaches debounced click listeners to the account-safety, privacy and logout rows, each
 * forwarding the clicked view to the activity's single handler. Each view is kept in a field so
 * unbind can detach its listener.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

/**
 * Binds no fields, only click listeners. The three rows route to onViewClicked, which switches on the
 * view id.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewAccountSafe;

  private View viewPrivate;

  private View viewLogout;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup, and the field assignment right after it keeps the
    // reference that unbind needs.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_account_safe, "method 'onViewClicked'");
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the rows apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onViewClicked'");
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is checked and cleared directly, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captured the final target, so detaching all three frees the activity.
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
