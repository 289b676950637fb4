/*
 * Connects MessageSetActivity's annotated fields to views found by id in the given source view,
 * and routes the enter button's clicks to enterOnclick. unbind reverses this by nulling those
 * fields and dropping the click listener, and it may run only once.
 */
package com.alleno.ntsy_hospital.module.function.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class MessageSetActivity_ViewBinding implements Unbinder {
  private MessageSetActivity target;

  /**
   * The enter button is kept so unbind can remove its click listener.
   */
  private View enterView;

  @UiThread
  public MessageSetActivity_ViewBinding(final MessageSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.imSetHead = Utils.findRequiredViewAsType(source, R.id.iv_message_set_head, "field 'imSetHead'", ImageView.class);
    target.tvSetName = Utils.findRequiredViewAsType(source, R.id.tv_message_set_name, "field 'tvSetName'", TextView.class);
    target.tvSetIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_message_set_introduction, "field 'tvSetIntroduction'", TextView.class);
    target.scSetNotice = Utils.findRequiredViewAsType(source, R.id.sc_message_set_notice, "field 'scSetNotice'", Switch.class);
    target.scSetTop = Utils.findRequiredViewAsType(source, R.id.sc_message_set_top, "field 'scSetTop'", Switch.class);
    view = Utils.findRequiredView(source, R.id.bt_message_set_enter, "method 'enterOnclick'");
    enterView = view;
    // DebouncingOnClickListener ignores clicks that arrive straight after an accepted one, so a
    // double tap calls enterOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSetActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imSetHead = null;
    target.tvSetName = null;
    target.tvSetIntroduction = null;
    target.scSetNotice = null;
    target.scSetTop = null;

    enterView.setOnClickListener(null);
    enterView = null;
  }
}
