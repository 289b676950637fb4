/*
 * Assigns ExamineDetailActivity's WebView field from the view with that id under the given root,
 * failing if it is missing or not a WebView. unbind clears the field and throws on a second call.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class ExamineDetailActivity_ViewBinding implements Unbinder {
  private ExamineDetailActivity target;

  public ExamineDetailActivity_ViewBinding(ExamineDetailActivity target, View source) {
    this.target = target;

    target.webExam = Utils.findRequiredViewAsType(source, R.id.web_exam, "field 'webExam'", WebView.class);
  }

  @Override
  public void unbind() {
    ExamineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webExam = null;
  }
}
