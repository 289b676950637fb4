/*
 * Connects the photo editor's layout to its fields and its click handler. The constructor finds
 * each required view in source and casts it into the matching field of target. For the five
 * toolbar controls, it also sets a debouncing click listener that forwards to onViewClicked. It
 * keeps those five views so that unbind can later detach their listeners and null every field; a
 * second call to unbind throws.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.edmodo.cropper.CropImageView;

public class EditPhotoAcitvity_ViewBinding implements Unbinder {
    private EditPhotoAcitvity target;

    /**
     * Kept only so unbind can remove the listener set on this view; cleared there.
     */
    private View closeView;
    private View rotateView;
    private View resetView;
    private View scaleView;
    private View finishView;

    public EditPhotoAcitvity_ViewBinding(final EditPhotoAcitvity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing from the layout or the view has another
        // type. A broken layout therefore fails at bind time, and the quoted text names the field
        // and method in the error message.
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_photo_close, "field 'tvEditPhotoClose' and method 'onViewClicked'");
        target.tvEditPhotoClose = Utils.castView(view, R.id.tv_edit_photo_close, "field 'tvEditPhotoClose'", TextView.class);
        closeView = view;
        // The debouncing listener drops clicks that follow too closely on one another, so a quick
        // double tap on finish starts a single crop.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_phone_rotate, "field 'ivEditPhoneRotate' and method 'onViewClicked'");
        target.ivEditPhoneRotate = Utils.castView(view, R.id.iv_edit_phone_rotate, "field 'ivEditPhoneRotate'", ImageView.class);
        rotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_phone_reset, "field 'ivEditPhoneReset' and method 'onViewClicked'");
        target.ivEditPhoneReset = Utils.castView(view, R.id.iv_edit_phone_reset, "field 'ivEditPhoneReset'", ImageView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_phone_scale, "field 'ivEditPhoneScale' and method 'onViewClicked'");
        target.ivEditPhoneScale = Utils.castView(view, R.id.iv_edit_phone_scale, "field 'ivEditPhoneScale'", ImageView.class);
        scaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_photo_finish, "field 'tvEditPhotoFinish' and method 'onViewClicked'");
        target.tvEditPhotoFinish = Utils.castView(view, R.id.tv_edit_photo_finish, "field 'tvEditPhotoFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        EditPhotoAcitvity target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
        target.tvEditPhotoClose = null;
        target.ivEditPhoneRotate = null;
        target.ivEditPhoneReset = null;
        target.ivEditPhoneScale = null;
        target.tvEditPhotoFinish = null;

        // Removes the listeners, whose anonymous classes hold the activity, so these views stop
        // referencing it.
        closeView.setOnClickListener(null);
        closeView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        scaleView.setOnClickListener(null);
        scaleView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
