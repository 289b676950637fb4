/*
 * Connects the department list screen's fields to views in its layout: the constructor looks up
 * each view by id in the given root view and stores it on the activity, and unbind clears those
 * fields again. Unbind may run only once for each binding.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ContactDeptListActivity_ViewBinding implements Unbinder {
  private ContactDeptListActivity activity;

  /**
   * Each lookup is a required one, so a layout that lacks one of these ids, or holds a view of
   * another type there, fails here with the quoted field name in the error message.
   */
  public ContactDeptListActivity_ViewBinding(ContactDeptListActivity activity, View view) {
    this.activity = activity;
    activity.xrv = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
    activity.vSelectShow = Utils.findRequiredView(view, R.id.rl_select_show, "field 'vSelectShow'");
    activity.tvSelectCount = Utils.findRequiredViewAsType(view, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    activity.rvSelect = Utils.findRequiredViewAsType(view, R.id.recycler_select_view, "field 'rvSelect'", RecyclerView.class);
    activity.searchView = Utils.findRequiredViewAsType(view, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
    activity.sideBar = Utils.findRequiredViewAsType(view, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
    activity.tvPopup = Utils.findRequiredViewAsType(view, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactDeptListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference before clearing the fields is what makes a repeated unbind
    // call hit the check above and throw.
    this.activity = null;
    activity.xrv = null;
    activity.vSelectShow = null;
    activity.tvSelectCount = null;
    activity.rvSelect = null;
    activity.searchView = null;
    activity.sideBar = null;
    activity.tvPopup = null;
  }
}
