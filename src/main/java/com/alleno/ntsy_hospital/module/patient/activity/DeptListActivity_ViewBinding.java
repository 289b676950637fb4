/*
 * Binds DeptListActivity's list and search box by view id, throwing if either required view is
 * missing or has the wrong type. unbind nulls both fields, which is why the activity checks xrv
 * for null in late callbacks; calling unbind a second time throws IllegalStateException.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeptListActivity_ViewBinding implements Unbinder {
  private DeptListActivity target;

  public DeptListActivity_ViewBinding(DeptListActivity target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    DeptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.etSearch = null;
  }
}
