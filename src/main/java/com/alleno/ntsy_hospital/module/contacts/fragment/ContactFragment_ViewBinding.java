/*
 * Binds ContactFragment's five view fields to views found by id in the inflated layout and clears
 * them again. The constructor looks each one up as required, so a missing id or a wrong type fails
 * there, with the field named in the message. unbind nulls the same fields and the stored target,
 * and a second call throws because target is already null.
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

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
    target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
    // loadingView is bound as a plain View, so no type is checked for it.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_indicatorview, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
    target.searchView = null;
    target.sideBar = null;
    target.tvPopup = null;
    target.loadingView = null;
  }
}
