/*
 * Wires OperationRecordDetailActivity's six text views from the source view, failing on a missing
 * or mistyped id. The PDF label is fetched once, stored both as the mTvPdf field and as tvPdfView,
 * and given a click listener that forwards to the activity's onClick. unbind clears the fields and
 * the listener, then the view reference, and throws if called twice.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class OperationRecordDetailActivity_ViewBinding implements Unbinder {
  private OperationRecordDetailActivity target;

  private View tvPdfView;

  public OperationRecordDetailActivity_ViewBinding(final OperationRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOperationName = Utils.findRequiredViewAsType(source, R.id.tv_operation_name, "field 'mTvOperationName'", TextView.class);
    target.mTvOperationStartTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_start_time, "field 'mTvOperationStartTime'", TextView.class);
    target.mTvNarcosisWay = Utils.findRequiredViewAsType(source, R.id.tv_narcosis_way, "field 'mTvNarcosisWay'", TextView.class);
    target.mTvOperationProcess = Utils.findRequiredViewAsType(source, R.id.tv_operation_process, "field 'mTvOperationProcess'", TextView.class);
    // One lookup serves both the typed field and the click target; castView checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_pdf, "field 'mTvPdf' and method 'onClick'");
    target.mTvPdf = Utils.castView(view, R.id.tv_pdf, "field 'mTvPdf'", TextView.class);
    tvPdfView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another before
    // forwarding it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OperationRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvOperationName = null;
    target.mTvOperationStartTime = null;
    target.mTvNarcosisWay = null;
    target.mTvOperationProcess = null;
    target.mTvPdf = null;

    // Removing the listener stops the view from calling into the cleared target.
    tvPdfView.setOnClickListener(null);
    tvPdfView = null;
  }
}
