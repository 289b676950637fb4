/*
 * Immutable pair of an int picture id and a title for one menu entry in patient details.
 */
package com.alleno.ntsy_hospital.module.patient.model;

/**
 * 患者详情的菜单项: 图标与标题
 */
public class PatientItem {
    private int pic;
    private String title;

    public PatientItem(int pic, String title) {
        this.pic = pic;
        this.title = title;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
