/*
 * Binding class that ButterKnife uses for CaseDetailActivity. The constructor looks up the four
 * text views in the source view by id and stores them in the activity's fields; unbind clears
 * them.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
	private CaseDetailActivity target;

	@UiThread
	public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing or the view is not a TextView, and
		// the message names the field.
		target.tvCaseDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_time, "field 'tvCaseDetailTime'", TextView.class);
		target.tvCaseDetailDoctor = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_doctor, "field 'tvCaseDetailDoctor'", TextView.class);
		target.tvCaseDetailType = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_type, "field 'tvCaseDetailType'", TextView.class);
		target.tvCaseDetailDetail = Utils.findRequiredViewAsType(source, R.id.tv_case_detail_detail, "field 'tvCaseDetailDetail'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CaseDetailActivity target = this.target;
		// target is nulled before the fields are cleared, so a second unbind throws instead of
		// clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the views drops the activity's references to the layout once the binding is
		// released.
		target.tvCaseDetailTime = null;
		target.tvCaseDetailDoctor = null;
		target.tvCaseDetailType = null;
		target.tvCaseDetailDetail = null;
	}
}
