/*
 * Holder type for BaseQuickAdapter, built on BaseRecyclerViewAdapterHelper's BaseViewHolder; it
 * adds nothing beyond the constructor.
 */
package com.alleno.txutils.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * BaseQuickAdapter 的 ViewHolder，缓存查找过的子 View（即 BaseRecyclerViewAdapterHelper 的 BaseViewHolder）
 */
public class QuickViewHolder extends BaseViewHolder {

    public QuickViewHolder(View itemView) {
        super(itemView);
    }
}
