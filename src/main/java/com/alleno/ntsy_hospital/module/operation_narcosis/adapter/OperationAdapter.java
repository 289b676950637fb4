/*
 * Typed adapter for Operation rows built on BaseQuickAdapter2; convert binds no fields, so each
 * row shows its layout exactly as inflated.
 */
package com.alleno.ntsy_hospital.module.operation_narcosis.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.module.operation_narcosis.model.Operation;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class OperationAdapter extends BaseQuickAdapter2<Operation> {
    public OperationAdapter(int layoutResId, List<Operation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Operation operation) {
    }
}
