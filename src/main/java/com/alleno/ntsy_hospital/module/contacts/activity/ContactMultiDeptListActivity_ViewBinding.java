/*
 * Looks up the container FrameLayout of ContactMultiDeptListActivity in the given root view and
 * assigns it to the activity's field; unbind clears that field and throws if the binding was
 * already cleared.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class ContactMultiDeptListActivity_ViewBinding implements Unbinder {
  private ContactMultiDeptListActivity target;

  public ContactMultiDeptListActivity_ViewBinding(ContactMultiDeptListActivity target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContactMultiDeptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
