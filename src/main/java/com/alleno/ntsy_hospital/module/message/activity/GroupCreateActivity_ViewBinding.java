/*
 * Connects GroupCreateActivity's etGroupName and btnSubmit fields to the views with ids
 * et_group_name and btn_submit in the given root, failing with the quoted field name if either is
 * missing or has the wrong type. unbind nulls both fields and throws if the bindings were already
 * cleared.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  private GroupCreateActivity target;

  public GroupCreateActivity_ViewBinding(GroupCreateActivity target, View source) {
    this.target = target;

    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    GroupCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGroupName = null;
    target.btnSubmit = null;
  }
}
