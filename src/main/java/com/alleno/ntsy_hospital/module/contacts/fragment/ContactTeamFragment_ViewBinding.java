/*
 * Binds the fragment's five view fields by id from the inflated layout and clears them again on
 * unbind.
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

public class ContactTeamFragment_ViewBinding implements Unbinder {
    private ContactTeamFragment target;

    /**
     * ButterKnife's findRequiredView calls throw when a view is missing or has the wrong type, so
     * binding fails right away rather than leaving a field null.
     */
    public ContactTeamFragment_ViewBinding(ContactTeamFragment target, View source) {
        this.target = target;

        target.xrv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'xrv'", XRecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_simple, "field 'searchView'", SimpleSearchView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.rc_sidebar, "field 'sideBar'", SideBar.class);
        target.tvPopup = Utils.findRequiredViewAsType(source, R.id.tv_rc_popup_bg, "field 'tvPopup'", TextView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loading_indicatorview, "field 'loadingView'");
    }

    @Override
    public void unbind() {
        ContactTeamFragment t = target;
        // Unbinding twice throws IllegalStateException, because target is set to null on the first
        // call.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.xrv = null;
        t.searchView = null;
        t.sideBar = null;
        t.tvPopup = null;
        t.loadingView = null;
    }
}
