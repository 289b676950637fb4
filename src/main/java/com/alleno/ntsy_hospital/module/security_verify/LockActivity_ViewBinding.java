/*
 * Binds LockActivity's views. The constructor looks up each view by id in the source view and
 * writes it into the activity's fields. It wires the fingerprint cancel and retry views to
 * onViewClicked through debouncing click listeners, and unbind later undoes all of this.
 */
package com.alleno.ntsy_hospital.module.security_verify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.alleno.ntsy_hospital.R;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  private View viewCustomDialogCancel;

  private View viewRetryFinger;

  /**
   * Each lookup is "required", so a missing id or wrong view type fails here rather than leaving a
   * null field.
   */
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.tvCustomDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_dialog_title, "field 'tvCustomDialogTitle'", TextView.class);
    target.tvCustomDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_custom_dialog_content, "field 'tvCustomDialogContent'", TextView.class);
    // The cancel view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_custom_dialog_cancel, "field 'tvCustomDialogCancel' and method 'onViewClicked'");
    target.tvCustomDialogCancel = Utils.castView(view, R.id.tv_custom_dialog_cancel, "field 'tvCustomDialogCancel'", TextView.class);
    // The view reference is kept so unbind can remove its listener.
    viewCustomDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCustomDialogConfirm = Utils.findRequiredViewAsType(source, R.id.tv_custom_dialog_confirm, "field 'tvCustomDialogConfirm'", TextView.class);
    target.vFingerDialog = Utils.findRequiredViewAsType(source, R.id.v_finger_dialog, "field 'vFingerDialog'", LinearLayout.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPain = Utils.findRequiredViewAsType(source, R.id.tv_pain_again, "field 'tvPain'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.viewShow = Utils.findRequiredView(source, R.id.ll_show, "field 'viewShow'");
    // The retry view has no field on the activity, so this reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.tv_retry_finger, "method 'onViewClicked'");
    viewRetryFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can run only once, because the target is nulled first and a second call throws. It then clears
   * every bound field and detaches both click listeners.
   */
  @Override
  public void unbind() {
    LockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomDialogTitle = null;
    target.tvCustomDialogContent = null;
    target.tvCustomDialogCancel = null;
    target.tvCustomDialogConfirm = null;
    target.vFingerDialog = null;
    target.mPatternLockView = null;
    target.tvTips = null;
    target.tvPain = null;
    target.tvCommit = null;
    target.viewShow = null;

    viewCustomDialogCancel.setOnClickListener(null);
    viewCustomDialogCancel = null;
    viewRetryFinger.setOnClickListener(null);
    viewRetryFinger = null;
  }
}
