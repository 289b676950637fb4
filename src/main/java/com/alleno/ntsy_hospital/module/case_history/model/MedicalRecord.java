/*
 * Read-only holder for one patient's hospital-stay summary: identity and contact data, inpatient
 * number, admission and discharge dates, three kinds of diagnosis, and a total fee. It has getters
 * only, with no setters and no constructor that takes values, so every field keeps its Java
 * default (null, 0 or 0.0) unless reflection sets it.
 */
package com.alleno.ntsy_hospital.module.case_history.model;

/**
 * 病案首页
 */
public class MedicalRecord {
    private String name;
    /**
     * gender is an int code; a record where it was never set reads as 0.
     */
    private int gender;
    /**
     * age is kept as text, so it is returned in whatever form it was stored rather than as a
     * number.
     */
    private String age;
    private String phone;
    private String birthday;
    private String address;
    private String contact_name;
    private String contact_phone;
    private String in_hospital_sn;
    private String in_date;
    private String out_date;
    private String diagnosis;
    private String clinic_diagnosis;
    private String process_diagnosis;
    private double total_fee;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public String getIn_date() {
        return in_date;
    }

    public String getOut_date() {
        return out_date;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getClinic_diagnosis() {
        return clinic_diagnosis;
    }

    public String getProcess_diagnosis() {
        return process_diagnosis;
    }

    public double getTotal_fee() {
        return total_fee;
    }
}
