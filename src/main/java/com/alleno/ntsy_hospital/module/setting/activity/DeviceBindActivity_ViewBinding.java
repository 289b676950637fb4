/*
 * Connects DeviceBindActivity's annotated view fields to its layout and routes clicks on the SMS
 * switch and the bind button to onViewClicked. The constructor fills each target field from the
 * source view. For the two clickable views it also keeps its own reference and attaches a
 * debouncing listener. unbind may be called only once, and afterwards the activity's view fields
 * are null.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class DeviceBindActivity_ViewBinding implements Unbinder {
  private DeviceBindActivity target;

  /**
   * Kept apart from target.vSwitchSms and target.tvBind because unbind nulls the target fields
   * before detaching these listeners.
   */
  private View viewSwitchSms;

  private View viewBind;

  public DeviceBindActivity_ViewBinding(final DeviceBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tvDeviceVersion'", TextView.class);
    target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
    target.tvEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_employee_id, "field 'tvEmployeeId'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTipsBindDevice = Utils.findRequiredViewAsType(source, R.id.tv_tips_bind_device, "field 'tvTipsBindDevice'", TextView.class);
    target.ivSendSms = Utils.findRequiredViewAsType(source, R.id.iv_send_sms, "field 'ivSendSms'", ImageView.class);
    // One lookup serves both the field and the listener: findRequiredView fetches the view,
    // castView checks that it is a LinearLayout, and the same object then gets the click handler.
    view = Utils.findRequiredView(source, R.id.v_switch_sms, "field 'vSwitchSms' and method 'onViewClicked'");
    target.vSwitchSms = Utils.castView(view, R.id.v_switch_sms, "field 'vSwitchSms'", LinearLayout.class);
    viewSwitchSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's view fields
    // can still be nulled after this.target is gone.
    DeviceBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceVersion = null;
    target.tvDeviceNumber = null;
    target.tvEmployeeId = null;
    target.tvPhone = null;
    target.tvTipsBindDevice = null;
    target.ivSendSms = null;
    target.vSwitchSms = null;
    target.tvBind = null;

    viewSwitchSms.setOnClickListener(null);
    viewSwitchSms = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
