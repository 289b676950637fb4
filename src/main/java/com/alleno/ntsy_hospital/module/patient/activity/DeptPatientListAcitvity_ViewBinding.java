/*
 * Binds DeptPatientListAcitvity's list (id recycler_view) and search view by id, throwing if
 * either required view is missing or has the wrong type. unbind clears both fields, so the
 * activity's callbacks check xrv for null; calling unbind twice throws IllegalStateException.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeptPatientListAcitvity_ViewBinding implements Unbinder {
  private DeptPatientListAcitvity target;

  public DeptPatientListAcitvity_ViewBinding(DeptPatientListAcitvity target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
  }

  @Override
  public void unbind() {
    DeptPatientListAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.searchView = null;
  }
}
