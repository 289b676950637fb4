/*
 * Looks up each of DeptPatientFragment1's five annotated views by id and type and assigns it to
 * the matching field, throwing if a view is absent or of another type. unbind clears the target
 * reference first, so calling it twice throws IllegalStateException. It then nulls every field, so
 * the fragment holds no views after teardown. Note that the id iv_patient_arrow0 is bound to the
 * field named ivArrowDept0, so the id and field names do not match one for one.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.ExpandStickyRecyclerView;

public class DeptPatientFragment1_ViewBinding implements Unbinder {
	private DeptPatientFragment1 target;

	public DeptPatientFragment1_ViewBinding(DeptPatientFragment1 target, View source) {
		this.target = target;

		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", ExpandStickyRecyclerView.class);
		target.tvDept0 = Utils.findRequiredViewAsType(source, R.id.tv_dept0, "field 'tvDept0'", TextView.class);
		target.llPatientExplv0 = Utils.findRequiredViewAsType(source, R.id.ll_patient_explv0, "field 'llPatientExplv0'", LinearLayout.class);
		target.tvDeptCount = Utils.findRequiredViewAsType(source, R.id.tv_dept_count, "field 'tvDeptCount'", TextView.class);
		target.ivArrowDept0 = Utils.findRequiredViewAsType(source, R.id.iv_patient_arrow0, "field 'ivArrowDept0'", ImageView.class);
	}

	@Override
	public void unbind() {
		DeptPatientFragment1 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv = null;
		target.tvDept0 = null;
		target.llPatientExplv0 = null;
		target.tvDeptCount = null;
		target.ivArrowDept0 = null;
	}
}
