/*
 * Binds one operation record to a list row, filling in its record time, operation name, start
 * time, anaesthesia way and procedure text. Only the start time goes through
 * StringUtils.blankToNone, so the other fields show whatever the record holds.
 */
package com.alleno.ntsy_hospital.module.case_history.a;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.case_history.model.OperationRecordsBean;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.StringUtils;

import java.util.List;

public class OperationRecordAdapter extends BaseQuickAdapter2<OperationRecordsBean> {

	public OperationRecordAdapter(int layoutResId, @Nullable List<OperationRecordsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, OperationRecordsBean item) {
		// setText returns the holder, so all five calls chain on one helper.
		helper
				.setText(R.id.tv_time, item.getRecord_time())
				.setText(R.id.tv_operation_name, item.getOperation_name())
				.setText(R.id.tv_operation_start_time, StringUtils.blankToNone(item.getOperation_time()))
				.setText(R.id.tv_narcosis_way, item.getAnes_way())
				.setText(R.id.tv_operation_process, item.getOperation_procedure());
	}
}
