/*
 * Binds the views of a ContactMultiDeptSelectActivity layout to the activity's fields, and later
 * clears them, under Butter Knife's Unbinder contract. The constructor looks up each view by
 * resource id inside the given root view and stores it on the target. unbind drops each of those
 * references and the target itself, so a binding can be undone only once.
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

public class ContactMultiDeptSelectActivity_ViewBinding implements Unbinder {
    private ContactMultiDeptSelectActivity target;

    /**
     * Each lookup throws if its id is absent from source, naming the field in the message. A
     * layout lacking any of these nine ids therefore fails at binding time rather than later
     * through a null field.
     */
    public ContactMultiDeptSelectActivity_ViewBinding(ContactMultiDeptSelectActivity target, View source) {
        this.target = target;

        // The recycler_view id is cast to XRecyclerView here, so the layout must hold that widget
        // type under this id or the cast fails.
        target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
        target.vSelectShow = Utils.findRequiredView(source, R.id.rl_select_show, "field 'vSelectShow'");
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.rvSelect = Utils.findRequiredViewAsType(source, R.id.recycler_select_view, "field 'rvSelect'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
        target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_indicatorview, "field 'loadingView'");
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactMultiDeptSelectActivity target = this.target;
        // The target is read into a local and the field nulled first, so a second unbind call
        // finds null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.vSelectShow = null;
        target.tvSelectCount = null;
        target.rvSelect = null;
        target.searchView = null;
        target.sideBar = null;
        target.tvPopup = null;
        target.loadingView = null;
        target.tvError = null;
    }
}
