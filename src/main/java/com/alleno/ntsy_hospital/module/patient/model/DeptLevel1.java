/*
 * Row entity for a second-level department entry. It reports item type 1 to a multi-item adapter
 * and records the adapter position of its parent row.
 */
package com.alleno.ntsy_hospital.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @desc: 二级列表实体
 */
public class DeptLevel1 implements MultiItemEntity {
    public String childDeptName;
    public String deptName;
    /**
     * Set by the caller and never recomputed, so it goes stale if rows above the parent are
     * inserted or removed.
     */
    public int parentPosition;

    @Override
    public int getItemType() {
        return 1;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getChildDeptName() {
        return childDeptName;
    }

    public void setChildDeptName(String childDeptName) {
        this.childDeptName = childDeptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
