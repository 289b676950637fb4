/*
 * Binds the forgot-password screen's views to the fields of a ResetPwdActivity. Clicks on the
 * done, resend and close views all go to the activity's onViewClicked(View), which tells them
 * apart by id. The constructor fills the fields from the source view and attaches the listeners.
 * unbind nulls the fields, detaches all three listeners and throws if it is called a second time.
 */
package com.alleno.ntsy_hospital.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.TimeCountDown;
import com.alleno.txutils.widget.PasswordLevelBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;

    /**
     * The clickable views are held here as well as in the target, because the close view has no
     * target field and the other fields are nulled before their listeners are removed.
     */
    private View viewActivityDone;
    private View viewResend;
    private View viewClose;

    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        // Each required lookup throws if the layout lacks the id, and castView throws if the view
        // is not of the declared type.
        view = Utils.findRequiredView(source, R.id.tv_activity_done, "field 'tvActivityDone' and method 'onViewClicked'");
        target.tvActivityDone = Utils.castView(view, R.id.tv_activity_done, "field 'tvActivityDone'", TextView.class);
        viewActivityDone = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, so a fast double tap doesn't fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
        target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
        viewResend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        target.llAnim = Utils.findRequiredViewAsType(source, R.id.ll_anim, "field 'llAnim'", LinearLayout.class);
        target.editRePwd = Utils.findRequiredViewAsType(source, R.id.edit_re_pwd, "field 'editRePwd'", EditText.class);
        target.plb = Utils.findRequiredViewAsType(source, R.id.plb, "field 'plb'", PasswordLevelBar.class);
        // The close view is looked up only to attach the listener; the activity keeps no field for
        // it.
        viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdActivity target = this.target;
        // A binding can be cleared only once: the target is dropped first, so a second call fails
        // at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPwd = null;
        target.tvActivityDone = null;
        target.tvResend = null;
        target.mEtPhone = null;
        target.mEditCode = null;
        target.llAnim = null;
        target.editRePwd = null;
        target.plb = null;

        viewActivityDone.setOnClickListener(null);
        viewActivityDone = null;
        viewResend.setOnClickListener(null);
        viewResend = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
