/*
 * Header row for an expandable list: item type 0 and level 0 put it at the top level, and the
 * Patient rows added as sub items expand beneath it. time is write-only in this class.
 */
package com.alleno.ntsy_hospital.module.patient.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 出院患者列表的日期头 (类型 0), 其下为当天出院的患者
 */
public class PatientTip extends AbstractExpandableItem<Patient> implements MultiItemEntity {
    private String time;

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
