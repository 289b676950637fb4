/*
 * Adds no behaviour: a shared abstract parent that passes the row layout and data list straight to
 * BaseQuickAdapter2.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter;

import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

/**
 * 通讯录列表 adapter 的基类（科室、医生分组列表）
 */
public abstract class BaseContactAdapter<T> extends BaseQuickAdapter2<T> {

    public BaseContactAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
