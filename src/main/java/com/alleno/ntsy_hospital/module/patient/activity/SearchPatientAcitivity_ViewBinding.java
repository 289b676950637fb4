/*
 * Connects SearchPatientAcitivity to its layout. The constructor looks up both icons and the edit
 * field in source and stores them in the activity's fields. It also routes clicks on both icons to
 * the activity's onClick through DebouncingOnClickListener. unbind reverses this exactly once.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.widget.CleanableEditText;

public class SearchPatientAcitivity_ViewBinding implements Unbinder {
  private SearchPatientAcitivity target;

  private View ivSearchView;

  private View ivLeftView;

  public SearchPatientAcitivity_ViewBinding(final SearchPatientAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView; the description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // The view is kept here so unbind can remove its click listener after the activity's field is
    // cleared.
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSearchInHospitalNo = Utils.findRequiredViewAsType(source, R.id.tv_search_in_hospital_no, "field 'tvSearchInHospitalNo'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    SearchPatientAcitivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.ivLeft = null;
    target.tvSearchInHospitalNo = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity through
    // the final target parameter.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
