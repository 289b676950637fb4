/*
 * Fills one progress-list row with the entry's time, title and doctor name, and toggles the row's
 * divider view.
 */
package com.alleno.ntsy_hospital.module.case_history.a;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.case_history.model.PatientProgressResult;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class PatientProgressAdapter extends BaseQuickAdapter2<PatientProgressResult> {
	public PatientProgressAdapter(@LayoutRes int layoutResId, @Nullable List<PatientProgressResult> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PatientProgressResult item) {
		helper
				.setText(R.id.tv_list_case_time, item.getTime())
				.setText(R.id.tv_list_case_type, item.getTitle())
				.setText(R.id.tv_list_case_detail, item.getDoctor_name());
		// The divider is visible for each position below getItemCount() and hidden at or past it.
		// Visibility is set in both branches because a recycled holder keeps the previous row's
		// state.
		if (helper.getAdapterPosition() >= getItemCount()) {
			helper.setVisible(R.id.view_div, false);
		} else {
			helper.setVisible(R.id.view_div, true);
		}

	}
}
