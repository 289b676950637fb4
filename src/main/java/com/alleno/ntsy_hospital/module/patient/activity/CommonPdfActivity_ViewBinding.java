/*
 * Finds pdfView and tvError in the source view and assigns them to the activity, then clears them
 * again on unbind.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.github.barteksc.pdfviewer.PDFView;

public class CommonPdfActivity_ViewBinding implements Unbinder {
  private CommonPdfActivity target;

  public CommonPdfActivity_ViewBinding(CommonPdfActivity target, View source) {
    this.target = target;

    // If the view is missing or of the wrong type, ButterKnife throws, and the quoted field name
    // appears in the message.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonPdfActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tvError = null;
  }
}
