/*
 * Links OperationActivity's sliding tab bar and ViewPager fields to views found by id under a
 * source view, and nulls them on unbind.
 */
package com.alleno.ntsy_hospital.module.operation_narcosis.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OperationActivity_ViewBinding implements Unbinder {
  private OperationActivity target;

  public OperationActivity_ViewBinding(OperationActivity target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing or the view is not the expected type.
    target.stlOperation = Utils.findRequiredViewAsType(source, R.id.stl_operation, "field 'stlOperation'", SlidingTabLayout.class);
    target.vpOperation = Utils.findRequiredViewAsType(source, R.id.vp_operation, "field 'vpOperation'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OperationActivity target = this.target;
    // unbind works only once, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlOperation = null;
    target.vpOperation = null;
  }
}
