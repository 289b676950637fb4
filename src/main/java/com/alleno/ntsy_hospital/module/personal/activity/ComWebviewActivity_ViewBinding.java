/*
 * Assigns ComWebviewActivity's three view fields from the given root view and clears them on
 * unbind. findRequiredViewAsType fails with the quoted field name if an id is missing from the
 * layout or the view has another type.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class ComWebviewActivity_ViewBinding implements Unbinder {
  private ComWebviewActivity target;

  public ComWebviewActivity_ViewBinding(ComWebviewActivity target, View source) {
    this.target = target;

    target.webviewCommon = Utils.findRequiredViewAsType(source, R.id.webview_common, "field 'webviewCommon'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComWebviewActivity target = this.target;
    // target is nulled before the fields, so a second unbind call finds null and throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewCommon = null;
    target.tvTitle = null;
    target.ivLeft = null;
  }
}
