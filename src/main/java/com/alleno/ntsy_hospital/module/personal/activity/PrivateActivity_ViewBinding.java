/*
 * Binds the switch and the privacy row to PrivateActivity and routes statement-row clicks to
 * onViewClicked; the privacy row's own click listener is set by the activity in initView, not
 * here.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class PrivateActivity_ViewBinding implements Unbinder {
    private PrivateActivity target;

    private View privateStatementView;

    public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
        this.target = target;

        View view;
        target.scPhoneState = Utils.findRequiredViewAsType(source, R.id.sc_phone, "field 'scPhoneState'", SwitchCompat.class);
        target.privateView = Utils.findRequiredView(source, R.id.ll_private, "field 'privateView'");
        // Only this view gets a listener from this class, so it is the only one unbind detaches.
        view = Utils.findRequiredView(source, R.id.ll_private_statement, "method 'onViewClicked'");
        privateStatementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PrivateActivity target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scPhoneState = null;
        target.privateView = null;

        privateStatementView.setOnClickListener(null);
        privateStatementView = null;
    }
}
