/*
 * Binds the fragment's list and refresh-container fields from the inflated view, and ButterKnife
 * fails the lookup if an id is missing or has the wrong type. unbind clears the target first, so a
 * second call throws IllegalStateException, and then nulls both fields. DeptPatientFrag's null
 * check on xrv before completing a refresh relies on this nulling.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DeptPatientFrag_ViewBinding implements Unbinder {
	private DeptPatientFrag target;

	public DeptPatientFrag_ViewBinding(DeptPatientFrag target, View source) {
		this.target = target;

		target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRecyclerView.class);
		target.flBaseRefresh = Utils.findRequiredViewAsType(source, R.id.fl_base_refresh, "field 'flBaseRefresh'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		DeptPatientFrag target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.xrv = null;
		target.flBaseRefresh = null;
	}
}
