/*
 * Binds the seven views of ShareListActivity's layout to its fields and clears them again under
 * Butter Knife's Unbinder contract. The constructor fills each field from the root view by
 * resource id; unbind nulls them and the target, and it can be called once.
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

public class ShareListActivity_ViewBinding implements Unbinder {
    private ShareListActivity target;

    /**
     * Every lookup is required and throws, naming the field, if its id is missing; recycler_view
     * is bound here as a plain RecyclerView.
     */
    public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
        this.target = target;

        target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", RecyclerView.class);
        target.vSelectShow = Utils.findRequiredView(source, R.id.rl_select_show, "field 'vSelectShow'");
        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.rvSelect = Utils.findRequiredViewAsType(source, R.id.recycler_select_view, "field 'rvSelect'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
        target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareListActivity target = this.target;
        // A repeated unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrv = null;
        target.vSelectShow = null;
        target.tvSelectCount = null;
        target.rvSelect = null;
        target.searchView = null;
        target.sideBar = null;
        target.tvPopup = null;
    }
}
