/*
 * Binds SimplePatientListActivity's xrv field to the view with id xrv, failing if it is missing or
 * is not an XRecyclerView. unbind clears the field once; a second call throws
 * IllegalStateException.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SimplePatientListActivity_ViewBinding implements Unbinder {
  private SimplePatientListActivity target;

  public SimplePatientListActivity_ViewBinding(SimplePatientListActivity target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SimplePatientListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
  }
}
