/*
 * Holds one shift handover entry: the handing-over and on-duty doctors, the handover time and
 * memos, and the patient, bed, ward and department it concerns. Every field is a String, reached
 * through plain getters and setters.
 */
package com.alleno.ntsy_hospital.module.message.model;

/**
 * Unlike Extra it has no base class, so it inherits nothing beyond Object.
 */
public class ExtraBean {


    /**
     * shift_doc_code : 6421
     * shift_doc_name : 交接班双方医生名字
     * duty_doc_code : 6669
     * duty_doc_name : 值班医生名字
     * shift_time : 2019-05-06 19:30:00
     * shift_memo : 交班提示
     * duty_memo : 接班提示
     * inpatient_seq : 9794095
     * patient_name : 患者姓名
     * bed_code : 31
     * ward_code : 40176
     * dept_code : 0000040
     * dept_name : ICU病房
     * empl_code : 6669
     * diagnose_name : 冠心病
     * ICU_shift_no : 8818
     */

    private String shift_doc_code;

    private String shift_doc_name;

    private String duty_doc_code;

    private String duty_doc_name;

    /**
     * shift_time is raw text in the sample's year-month-day hours:minutes:seconds form, so it must
     * be parsed before times can be compared or sorted.
     */
    private String shift_time;

    private String shift_memo;

    private String duty_memo;

    /**
     * inpatient_seq is kept as a String even though the sample is numeric, so equality checks need
     * equals rather than ==.
     */
    private String inpatient_seq;

    private String patient_name;

    private String bed_code;

    private String ward_code;

    /**
     * dept_code stays a String so that leading zeros survive; the sample 0000040 would become 40
     * if it were converted to an int.
     */
    private String dept_code;

    private String dept_name;

    /**
     * In the sample empl_code equals duty_doc_code, but nothing here keeps the two in step,
     * because each one is set on its own.
     */
    private String empl_code;

    private String diagnose_name;

    private String ICU_shift_no;

    public String getShift_doc_code() {
        return shift_doc_code;
    }

    /**
     * Setters store the argument as given, including null; nothing is trimmed or format-checked
     * here.
     */
    public void setShift_doc_code(String shift_doc_code) {
        this.shift_doc_code = shift_doc_code;
    }

    public String getShift_doc_name() {
        return shift_doc_name;
    }

    public void setShift_doc_name(String shift_doc_name) {
        this.shift_doc_name = shift_doc_name;
    }

    public String getDuty_doc_code() {
        return duty_doc_code;
    }

    public void setDuty_doc_code(String duty_doc_code) {
        this.duty_doc_code = duty_doc_code;
    }

    public String getDuty_doc_name() {
        return duty_doc_name;
    }

    public void setDuty_doc_name(String duty_doc_name) {
        this.duty_doc_name = duty_doc_name;
    }

    public String getShift_time() {
        return shift_time;
    }

    public void setShift_time(String shift_time) {
        this.shift_time = shift_time;
    }

    public String getShift_memo() {
        return shift_memo;
    }

    public void setShift_memo(String shift_memo) {
        this.shift_memo = shift_memo;
    }

    public String getDuty_memo() {
        return duty_memo;
    }

    public void setDuty_memo(String duty_memo) {
        this.duty_memo = duty_memo;
    }

    public String getInpatient_seq() {
        return inpatient_seq;
    }

    public void setInpatient_seq(String inpatient_seq) {
        this.inpatient_seq = inpatient_seq;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getBed_code() {
        return bed_code;
    }

    public void setBed_code(String bed_code) {
        this.bed_code = bed_code;
    }

    public String getWard_code() {
        return ward_code;
    }

    public void setWard_code(String ward_code) {
        this.ward_code = ward_code;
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

    public String getEmpl_code() {
        return empl_code;
    }

    public void setEmpl_code(String empl_code) {
        this.empl_code = empl_code;
    }

    public Object getDiagnose_name() {
        return diagnose_name;
    }

    public void setDiagnose_name(String diagnose_name) {
        this.diagnose_name = diagnose_name;
    }

    public String getICU_shift_no() {
        return ICU_shift_no;
    }

    public void setICU_shift_no(String ICU_shift_no) {
        this.ICU_shift_no = ICU_shift_no;
    }
}
