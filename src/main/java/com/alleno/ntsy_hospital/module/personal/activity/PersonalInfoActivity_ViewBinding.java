/*
 * Binds PersonalInfoActivity's four view fields and routes clicks on the change-avatar and QR-code
 * rows to onViewClicked; unbind nulls the fields and removes both listeners.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;

    /**
     * The two clickable rows are kept here so unbind can detach their listeners; the activity
     * holds no field for them.
     */
    private View personalQrcodeView;
    private View changeAvatarView;

    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvPerInfoEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_perInfo_employee_id, "field 'tvPerInfoEmployeeId'", TextView.class);
        target.tvPerInfoDocLevel = Utils.findRequiredViewAsType(source, R.id.tv_perInfo_doc_level, "field 'tvPerInfoDocLevel'", TextView.class);
        target.tvPerInfoDeptName = Utils.findRequiredViewAsType(source, R.id.tv_perInfo_dept_name, "field 'tvPerInfoDeptName'", TextView.class);
        target.ivPerInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_perInfo_avatar, "field 'ivPerInfoAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_chang_avatar, "method 'onViewClicked'");
        changeAvatarView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread resets its
        // shared flag, so a fast double tap is handled as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can tell the two rows apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_qrcode, "method 'onViewClicked'");
        personalQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching fields already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPerInfoEmployeeId = null;
        target.tvPerInfoDocLevel = null;
        target.tvPerInfoDeptName = null;
        target.ivPerInfoAvatar = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer refer to it.
        changeAvatarView.setOnClickListener(null);
        changeAvatarView = null;
        personalQrcodeView.setOnClickListener(null);
        personalQrcodeView = null;
    }
}
