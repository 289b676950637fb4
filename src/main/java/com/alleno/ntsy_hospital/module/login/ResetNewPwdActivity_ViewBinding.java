/*
 * Binds the reset-new-password screen's views to the fields of a ResetNewPwdActivity and wires its
 * done button to the activity's no-argument onViewClicked. The constructor fills the fields from
 * the given source view. unbind clears those fields, detaches the listener and may run only once
 * per binding.
 */
package com.alleno.ntsy_hospital.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ResetNewPwdActivity_ViewBinding implements Unbinder {
    private ResetNewPwdActivity target;

    /**
     * Kept apart from the target field so unbind can still remove the click listener after the
     * target's references are nulled.
     */
    private View viewActivityDone;

    public ResetNewPwdActivity_ViewBinding(final ResetNewPwdActivity target, View source) {
        this.target = target;

        View view;
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.editPwdconfirm = Utils.findRequiredViewAsType(source, R.id.edit_pwdconfirm, "field 'editPwdconfirm'", EditText.class);
        // The lookup throws if the layout has no view with this id, so a renamed id shows up when
        // binding rather than later.
        view = Utils.findRequiredView(source, R.id.tv_activity_done, "field 'tvActivityDone' and method 'onViewClicked'");
        target.tvActivityDone = Utils.castView(view, R.id.tv_activity_done, "field 'tvActivityDone'", TextView.class);
        viewActivityDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
    }

    @Override
    public void unbind() {
        ResetNewPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPwd = null;
        target.editPwdconfirm = null;
        target.tvActivityDone = null;
        target.plb = null;

        viewActivityDone.setOnClickListener(null);
        viewActivityDone = null;
    }
}
