/*
 * Holds one department entry for a multi-type list: its code and name, a patient count, a show
 * flag and one attached Patient. getItemType reports 0, while DeptLevel1 reports 1, which lets a
 * multi-item adapter choose a layout for each row.
 */
package com.alleno.ntsy_hospital.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @desc: 科室
 */
public class Dept implements MultiItemEntity {
    private String dept_code;
    private String dept_name;
    /**
     * Stored as given; nothing here ties this count to the single patient field.
     */
    private int patient_size;
    private boolean dept_show;
    private Patient patient;

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public boolean isDept_show() {
        return dept_show;
    }

    public void setDept_show(boolean dept_show) {
        this.dept_show = dept_show;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getPatient_size() {
        return patient_size;
    }

    public void setPatient_size(int patient_size) {
        this.patient_size = patient_size;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
