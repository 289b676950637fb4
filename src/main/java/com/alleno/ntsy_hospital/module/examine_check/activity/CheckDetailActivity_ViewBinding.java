/*
 * Binds the six text views of CheckDetailActivity to their layout ids when constructed and clears
 * them again on unbind.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class CheckDetailActivity_ViewBinding implements Unbinder {

  private CheckDetailActivity target;

  /**
   * findRequiredViewAsType throws IllegalStateException if an id is absent from the layout or is
   * not a TextView, so the layout must contain all six ids.
   */
  public CheckDetailActivity_ViewBinding(CheckDetailActivity target, View view) {
    this.target = target;

    target.tvCheckTime = Utils.findRequiredViewAsType(view, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvCheckDoctor = Utils.findRequiredViewAsType(view, R.id.tv_check_doctor, "field 'tvCheckDoctor'", TextView.class);
    target.tvCheckName = Utils.findRequiredViewAsType(view, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.tvCheckPoint = Utils.findRequiredViewAsType(view, R.id.tv_check_point, "field 'tvCheckPoint'", TextView.class);
    target.tvCheckDiagnosis = Utils.findRequiredViewAsType(view, R.id.tv_check_diagnosis, "field 'tvCheckDiagnosis'", TextView.class);
    target.tvCheckDesc = Utils.findRequiredViewAsType(view, R.id.tv_check_desc, "field 'tvCheckDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above and throw rather than
    // nulling the fields again.
    this.target = null;

    target.tvCheckTime = null;
    target.tvCheckDoctor = null;
    target.tvCheckName = null;
    target.tvCheckPoint = null;
    target.tvCheckDiagnosis = null;
    target.tvCheckDesc = null;
  }
}
