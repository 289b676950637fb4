/*
 * Binds the activity's WebView field to webview_common on construction, throwing if that view is
 * missing, and clears it on unbind, where a second unbind throws IllegalStateException.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class CheckImageWebviewActivity_ViewBinding implements Unbinder {

  private CheckImageWebviewActivity target;

  public CheckImageWebviewActivity_ViewBinding(CheckImageWebviewActivity target, View view) {
    this.target = target;

    target.webviewCommon = Utils.findRequiredViewAsType(view, R.id.webview_common, "field 'webviewCommon'", WebView.class);
  }

  @Override
  public void unbind() {
    CheckImageWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewCommon = null;
  }
}
