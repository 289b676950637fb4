/*
 * Plain holder for the details of one pathology report: patient identity, applying and reporting
 * doctors, report content and type, dates, and an optional PDF with its file name. Every field has
 * a bare getter and setter, with no validation, defaults or links between fields. Unlike the list
 * models in this package, it does not implement Serializable.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

public class PathologicalReportDetailBean {

    private String filename;
    /**
     * Kept separately from pdf. Nothing in this class ties the two together, so callers must check
     * both.
     */
    private boolean has_pdf;
    /**
     * Stored as an int that defaults to 0 when unset, while age and birthday are strings.
     */
    private int gender;
    private String patient_id;
    private String bed_no;
    private String apply_doctor_code;
    private String report_view;
    private String apply_doctor_name;
    /**
     * Text rather than a number, so it is returned exactly as set, with no parsing.
     */
    private String age;
    private String room_name;
    private String open_time;
    private String birthday;
    private String apply_no;
    private String clinic_type;
    private String diagnose_prompt;
    private String name;
    private String report_date;
    private String hospital_area;
    private String report_no;
    private String local_id;
    private String report_type_code;
    /**
     * No placeholder is substituted here for null or blank content, unlike the row binding in
     * PathologicalReportAdapter.
     */
    private String report_content;
    /**
     * Returned exactly as set. has_pdf is a separate flag.
     */
    private String pdf;
    private String report_audit_doctor_code;
    private String report_type;
    private String report_doctor_code;
    private String report_doctor_name;
    private String report_audit_doctor_name;
    /**
     * One of several time strings, alongside open_time and report_date. None of them are parsed or
     * compared by this class.
     */
    private String simple_time;

    /**
     * The boolean getter uses the is prefix and returns false until set.
     */
    public boolean isHas_pdf() {
        return has_pdf;
    }

    public void setHas_pdf(boolean has_pdf) {
        this.has_pdf = has_pdf;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    /**
     * Returns 0 when gender was never set, since int fields default to 0.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getApply_doctor_code() {
        return apply_doctor_code;
    }

    public void setApply_doctor_code(String apply_doctor_code) {
        this.apply_doctor_code = apply_doctor_code;
    }

    public String getApply_doctor_name() {
        return apply_doctor_name;
    }

    public void setApply_doctor_name(String apply_doctor_name) {
        this.apply_doctor_name = apply_doctor_name;
    }

    public String getApply_no() {
        return apply_no;
    }

    public void setApply_no(String apply_no) {
        this.apply_no = apply_no;
    }

    public String getClinic_type() {
        return clinic_type;
    }

    public void setClinic_type(String clinic_type) {
        this.clinic_type = clinic_type;
    }

    public String getDiagnose_prompt() {
        return diagnose_prompt;
    }

    public void setDiagnose_prompt(String diagnose_prompt) {
        this.diagnose_prompt = diagnose_prompt;
    }

    public String getHospital_area() {
        return hospital_area;
    }

    public void setHospital_area(String hospital_area) {
        this.hospital_area = hospital_area;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getReport_audit_doctor_code() {
        return report_audit_doctor_code;
    }

    public void setReport_audit_doctor_code(String report_audit_doctor_code) {
        this.report_audit_doctor_code = report_audit_doctor_code;
    }

    public String getReport_audit_doctor_name() {
        return report_audit_doctor_name;
    }

    public void setReport_audit_doctor_name(String report_audit_doctor_name) {
        this.report_audit_doctor_name = report_audit_doctor_name;
    }

    public String getReport_content() {
        return report_content;
    }

    public void setReport_content(String report_content) {
        this.report_content = report_content;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }

    public String getReport_no() {
        return report_no;
    }

    public void setReport_no(String report_no) {
        this.report_no = report_no;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_type_code() {
        return report_type_code;
    }

    public void setReport_type_code(String report_type_code) {
        this.report_type_code = report_type_code;
    }

    public String getReport_view() {
        return report_view;
    }

    public void setReport_view(String report_view) {
        this.report_view = report_view;
    }

    public String getReport_doctor_code() {
        return report_doctor_code;
    }

    public void setReport_doctor_code(String report_doctor_code) {
        this.report_doctor_code = report_doctor_code;
    }

    public String getReport_doctor_name() {
        return report_doctor_name;
    }

    public void setReport_doctor_name(String report_doctor_name) {
        this.report_doctor_name = report_doctor_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getSimple_time() {
        return simple_time;
    }

    public void setSimple_time(String simple_time) {
        this.simple_time = simple_time;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
