/*
 * Assigns PRDPdfActivity's PDF view and error text fields from views found by id under the given
 * root, failing if either is missing or has the wrong type. unbind nulls both fields and throws if
 * the bindings were already cleared.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PRDPdfActivity_ViewBinding implements Unbinder {
  private PRDPdfActivity target;

  public PRDPdfActivity_ViewBinding(PRDPdfActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    PRDPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tvError = null;
  }
}
