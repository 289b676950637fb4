/*
 * Binds the password screen's three text fields and its strength bar from the given view into the
 * activity's fields. unbind nulls them and may run only once; a second call throws. No click
 * listeners are set here.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.widget.CleanableEditText;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ModifyPasswdActivity_ViewBinding implements Unbinder {
    private ModifyPasswdActivity target;

    public ModifyPasswdActivity_ViewBinding(ModifyPasswdActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type, so a layout change
        // that breaks one fails at bind time.
        target.etOldPasswd = Utils.findRequiredViewAsType(source, R.id.et_oldPasswd,
                "field 'etOldPasswd'", CleanableEditText.class);
        target.etNewPasswd = Utils.findRequiredViewAsType(source, R.id.et_newPasswd,
                "field 'etNewPasswd'", CleanableEditText.class);
        target.etNewPasswd2 = Utils.findRequiredViewAsType(source, R.id.et_newPasswd2,
                "field 'etNewPasswd2'", CleanableEditText.class);
        target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
    }

    @Override
    public void unbind() {
        ModifyPasswdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etOldPasswd = null;
        target.etNewPasswd = null;
        target.etNewPasswd2 = null;
        target.plb = null;
    }
}
