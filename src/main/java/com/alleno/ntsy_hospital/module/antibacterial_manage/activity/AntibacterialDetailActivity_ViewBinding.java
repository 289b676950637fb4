/*
 * Connects AntibacterialDetailActivity's two view fields to the views in its inflated layout, and
 * clears them again on unbind.
 */
package com.alleno.ntsy_hospital.module.antibacterial_manage.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.TabLayout;

public class AntibacterialDetailActivity_ViewBinding implements Unbinder {
  private AntibacterialDetailActivity target;

  public AntibacterialDetailActivity_ViewBinding(AntibacterialDetailActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tlAntibioticDetail = Utils.findRequiredViewAsType(source, R.id.tl_antibiotic_detail, "field 'tlAntibioticDetail'", TabLayout.class);
    target.llAntibioticDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_antibiotic_detail_bottom, "field 'llAntibioticDetailBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AntibacterialDetailActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlAntibioticDetail = null;
    target.llAntibioticDetailBottom = null;
  }
}
