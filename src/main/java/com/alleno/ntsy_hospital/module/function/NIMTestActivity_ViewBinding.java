/*
 * Connects NIMTestActivity to its layout: the constructor finds the account field and chat button
 * in the source view, assigns them to the target's fields, and sends button clicks to
 * onViewClicked through a debouncing listener. unbind undoes all of it, and it is valid only once.
 */
package com.alleno.ntsy_hospital.module.function;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class NIMTestActivity_ViewBinding implements Unbinder {
  private NIMTestActivity target;

  private View btChatView;

  public NIMTestActivity_ViewBinding(final NIMTestActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the view is missing or has the wrong type; the description
    // string appears in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_chat, "field 'btChat' and method 'onViewClicked'");
    target.btChat = Utils.castView(view, R.id.bt_chat, "field 'btChat'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    btChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NIMTestActivity target = this.target;
    // target becomes null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.btChat = null;

    btChatView.setOnClickListener(null);
    btChatView = null;
  }
}
