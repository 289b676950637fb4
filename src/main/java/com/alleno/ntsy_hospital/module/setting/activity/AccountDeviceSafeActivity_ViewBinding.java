/*
 * Wires the three row views of AccountDeviceSafeActivity to its onViewClicked method, and removes
 * that wiring again on unbind. The constructor looks up each view in the source layout, keeps it
 * in a field and attaches a debouncing click listener that forwards the clicked view. unbind
 * clears the target first, then drops each listener and view reference.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class AccountDeviceSafeActivity_ViewBinding implements Unbinder {
  private AccountDeviceSafeActivity target;

  /**
   * These view fields are kept only so that unbind can detach the listeners the constructor set.
   */
  private View viewLockView;

  private View viewDeviceList;

  private View viewModifyPasswd;

  public AccountDeviceSafeActivity_ViewBinding(final AccountDeviceSafeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this ID, and the description names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_lock_view, "method 'onViewClicked'");
    viewLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_list, "method 'onViewClicked'");
    viewDeviceList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_passwd, "method 'onViewClicked'");
    viewModifyPasswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLockView.setOnClickListener(null);
    viewLockView = null;
    viewDeviceList.setOnClickListener(null);
    viewDeviceList = null;
    viewModifyPasswd.setOnClickListener(null);
    viewModifyPasswd = null;
  }
}
