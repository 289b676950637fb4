/*
 * Binding class that ButterKnife uses for MedicalRecordsActivity. The constructor fills the scroll
 * view, error text and frame fields from the source view, and unbind clears them and marks the
 * binding as used.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class MedicalRecordsActivity_ViewBinding implements Unbinder {
	private MedicalRecordsActivity target;

	@UiThread
	public MedicalRecordsActivity_ViewBinding(MedicalRecordsActivity target, View source) {
		this.target = target;

		// scroll_view is declared as a plain View, so it is looked up without a type check, unlike
		// the two typed views below.
		target.scroll_view = Utils.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");

		target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
		target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_medical, "field 'frameLayout'", FrameLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		MedicalRecordsActivity target = this.target;
		// A second unbind throws because target has already been nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scroll_view = null;

		target.tvError = null;
		target.frameLayout = null;
	}
}
