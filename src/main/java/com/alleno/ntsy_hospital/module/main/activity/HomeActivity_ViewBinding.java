/*
 * Wires HomeActivity's tab layout, view pager and add/edit icon to views found in the inflated
 * layout, and routes icon clicks to onViewClicked; unbind reverses this and may run only once.
 */
package com.alleno.ntsy_hospital.module.main.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View ivAddEditView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so a layout without
    // these views fails at bind time rather than later.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_edit, "field 'ivAddEdit' and method 'onViewClicked'");
    target.ivAddEdit = Utils.castView(view, R.id.iv_add_edit, "field 'ivAddEdit'", ImageView.class);
    ivAddEditView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not call
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.ivAddEdit = null;

    // Detaches the click listener so the view no longer holds a reference back to the activity.
    ivAddEditView.setOnClickListener(null);
    ivAddEditView = null;
  }
}
