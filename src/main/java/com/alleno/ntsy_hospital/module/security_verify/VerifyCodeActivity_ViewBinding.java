/*
 * Connects the verify-code layout to VerifyCodeActivity. The constructor finds the four views by
 * id, stores them in the activity's fields, and sends clicks on the next and resend views to
 * onViewClicked. unbind undoes all of this.
 */
package com.alleno.ntsy_hospital.module.security_verify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.TimeCountDown;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  private View activityNextView;
  private View resendView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here at bind time instead
   * of leaving a null field.
   */
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_next, "field 'tvActivityNext' and method 'onViewClicked'");
    target.tvActivityNext = Utils.castView(view, R.id.tv_activity_next, "field 'tvActivityNext'", TextView.class);
    activityNextView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TimeCountDown.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
  }

  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvActivityNext = null;
    target.tvResend = null;
    target.editCode = null;

    // Listeners are removed from the held views as well as the fields being cleared, so the views
    // no longer call back into the activity.
    activityNextView.setOnClickListener(null);
    activityNextView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
