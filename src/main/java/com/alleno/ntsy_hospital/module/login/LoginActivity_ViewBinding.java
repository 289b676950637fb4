/*
 * Wires LoginActivity's fields to views under the given root and sends clicks on the four buttons
 * to onViewClicked. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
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

/**
 * Binds the views of LoginActivity and routes its clicks to onViewClicked, in the form of the checked-in
 * bindings (no annotation processor runs in this build).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The views that got click listeners, kept so unbind can detach them.
   */
  private View[] clicked;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TimeCountDown.class);
    target.tvLoginMode = Utils.findRequiredViewAsType(source, R.id.tv_login_mode, "field 'tvLoginMode'", TextView.class);
    // These must match the ids in onViewClicked's switch so every button reaches a case there.
    int[] ids = {R.id.tv_login, R.id.tv_login_mode, R.id.tv_get_code, R.id.tv_forget_pwd};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on login sends
      // one request.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.llCode = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLoginMode = null;
    // Removing the listeners stops the views from holding references back to the activity.
    for (View v : clicked) {
      v.setOnClickListener(null);
    }
    clicked = null;
  }
}
