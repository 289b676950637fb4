/*
 * Looks up each view of the fragment's layout by id and assigns it to the matching field of
 * ContactMultiDeptFragment. unbind clears the same fields and drops the fragment reference.
 */
package com.alleno.ntsy_hospital.module.contacts.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ContactMultiDeptFragment_ViewBinding implements Unbinder {
  private ContactMultiDeptFragment fragment;

  public ContactMultiDeptFragment_ViewBinding(ContactMultiDeptFragment fragment, View source) {
    this.fragment = fragment;
    // The findRequiredView calls throw IllegalStateException naming the field when an id is
    // missing, so the layout must contain all six views.
    fragment.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
    fragment.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
    fragment.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
    fragment.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
    fragment.loadingView = Utils.findRequiredView(source, R.id.loading_indicatorview, "field 'loadingView'");
    fragment.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactMultiDeptFragment target = this.fragment;
    // A second unbind call finds the fragment reference already null and throws, so bindings can
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.xrv = null;
    target.searchView = null;
    target.sideBar = null;
    target.tvPopup = null;
    target.loadingView = null;
    target.tvError = null;
  }
}
