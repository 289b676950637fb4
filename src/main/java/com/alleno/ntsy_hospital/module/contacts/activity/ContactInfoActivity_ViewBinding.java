/*
 * Fills ContactInfoActivity's view fields from the given root view by resource id, and hooks the
 * phone icon and the message text to the activity's callPhone and sendMessage handlers through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind undoes this by
 * nulling every bound field and detaching both click listeners, and it may run only once per
 * binding.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class ContactInfoActivity_ViewBinding implements Unbinder {
  private ContactInfoActivity target;

  /**
   * Holds the phone icon so unbind can detach its click listener; the activity's own field for it
   * is cleared separately.
   */
  private View view;

  private View sendMessage;

  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvPhone'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_contact_level, "field 'tvLevel'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_contact_dept, "field 'tvDept'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivAvatar'", ImageView.class);
    // findRequiredView throws when the id is absent from the layout, so every id bound here must
    // exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_contact_phone, "field 'view' and method 'callPhone'");
    target.view = view;
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone(p0);
      }
    });
    target.phoneView = Utils.findRequiredView(source, R.id.rl_phone, "field 'phoneView'");
    target.deptView = Utils.findRequiredView(source, R.id.rl_dept, "field 'deptView'");
    target.levelView = Utils.findRequiredView(source, R.id.rl_level, "field 'levelView'");
    view = Utils.findRequiredView(source, R.id.tv_contact_message, "field 'tvContactMessage' and method 'sendMessage'");
    // castView also checks that the message view is a TextView before it is assigned to the field.
    target.tvContactMessage = Utils.castView(view, R.id.tv_contact_message, "field 'tvContactMessage'", TextView.class);
    sendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactInfoActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvLevel = null;
    target.tvDept = null;
    target.ivAvatar = null;
    target.view = null;
    target.phoneView = null;
    target.deptView = null;
    target.levelView = null;
    target.tvContactMessage = null;

    // Removing the listeners stops these views from calling back into the released activity.
    view.setOnClickListener(null);
    view = null;
    sendMessage.setOnClickListener(null);
    sendMessage = null;
  }
}
