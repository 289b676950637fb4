/*
 * Looks up the four device text views and the unbind button in the given root view. It assigns the
 * texts into the activity's fields and routes button clicks to the activity, and unbind reverses
 * all of it. The constructor needs the inflated layout, because every lookup is required and a
 * missing id throws.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

/**
 * Binds the four device texts; the unbind button calls onViewClicked, which takes no view.
 */
public class DeviceDetailInfoActivity_ViewBinding implements Unbinder {
  private DeviceDetailInfoActivity target;

  private View viewUnbind;

  public DeviceDetailInfoActivity_ViewBinding(final DeviceDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tvDeviceVersion'", TextView.class);
    target.tvDeviceLastLogin = Utils.findRequiredViewAsType(source, R.id.tv_device_last_login, "field 'tvDeviceLastLogin'", TextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    // The description string names the target method and is used in the error when btn_unbind is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onViewClicked'");
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped, because the activity method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceVersion = null;
    target.tvDeviceLastLogin = null;
    target.tvDeviceNumber = null;

    // Clearing the listener releases the anonymous class that captured target, so the binding no
    // longer holds the activity after unbind.
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
  }
}
