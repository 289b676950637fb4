/*
 * Links NotificationDetailActivity's bottom bar and tab strip fields to views found by id under a
 * source view, and clears them again on unbind.
 */
package com.alleno.ntsy_hospital.module.notification.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.TabLayout;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view has another type.
    target.llNotificationDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_notification_detail_bottom, "field 'llNotificationDetailBottom'", LinearLayout.class);
    target.tlNotificationDetail = Utils.findRequiredViewAsType(source, R.id.tl_notification_detail, "field 'tlNotificationDetail'", TabLayout.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Bindings can be cleared only once; target is nulled next, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotificationDetailBottom = null;
    target.tlNotificationDetail = null;
  }
}
