/*
 * Serializable holder for one check record, read by CheckResultAdapter to fill a list row. Fields
 * are set and read only through plain accessors with no checks.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

import java.io.Serializable;

public class CheckResult implements Serializable {

    /**
     * CheckResultAdapter calls replace on this value, so it must be non-null before a row is
     * bound.
     */
    private String check_point;
    private String diagnosis;
    private String item_name;
    /**
     * Stored as text and shown unchanged, with no date parsing.
     */
    private String time;
    private String doctor_name;
    private String desc;
    /**
     * Not read by the adapter shown here.
     */
    private String  check_sn;

    public void setCheck_point(String check_point) {
        this.check_point = check_point;
    }

    public String getCheck_point() {
        return check_point;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setCheck_sn(String check_sn) {
        this.check_sn = check_sn;
    }

    public String getCheck_sn() {
        return check_sn;
    }
}
