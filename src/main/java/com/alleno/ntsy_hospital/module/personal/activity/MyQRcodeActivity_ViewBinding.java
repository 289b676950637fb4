/*
 * Connects MyQRcodeActivity's five view fields to views under a given root, and nulls them again
 * on unbind.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class MyQRcodeActivity_ViewBinding implements Unbinder {
    private MyQRcodeActivity target;

    public MyQRcodeActivity_ViewBinding(MyQRcodeActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the declared class;
        // findRequiredViewAsType throws if the id is not in the layout, naming the field in the
        // message.
        target.ivZxingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_zxing_avatar, "field 'ivZxingAvatar'", ImageView.class);
        target.tvZxingUsername = Utils.findRequiredViewAsType(source, R.id.tv_zxing_username, "field 'tvZxingUsername'", TextView.class);
        target.tvZxingDeptName = Utils.findRequiredViewAsType(source, R.id.tv_zxing_dept_name, "field 'tvZxingDeptName'", TextView.class);
        target.tvZxingDocLevel = Utils.findRequiredViewAsType(source, R.id.tv_zxing_doc_level, "field 'tvZxingDocLevel'", TextView.class);
        target.ivZxingImage = Utils.findRequiredViewAsType(source, R.id.iv_zxing_image, "field 'ivZxingImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQRcodeActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivZxingAvatar = null;
        target.tvZxingUsername = null;
        target.tvZxingDeptName = null;
        target.tvZxingDocLevel = null;
        target.ivZxingImage = null;
    }
}
