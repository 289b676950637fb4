/*
 * Holds one operation record from the list that getOperationRecords returns, with every field,
 * record number and times included, kept as a String, so deserialization does no parsing or
 * validation.
 */
package com.alleno.ntsy_hospital.module.case_history.model;

public class OperationRecordsBean {

    /**
     * record_no : 22
     * patient_id : das
     * name : das
     * bed_no : das
     * operation_time : das
     * record_time : das
     * operation_name : das
     * anes_way : das
     * operation_procedure : das
     */

    private String record_no;
    /**
     * Patient id, name and bed number identify who the operation belongs to; they are copied from
     * the response without checks.
     */
    private String patient_id;
    private String name;
    private String bed_no;
    /**
     * Operation time and record time are kept as raw text; sorting or formatting by time must
     * parse them first.
     */
    private String operation_time;
    private String record_time;
    /**
     * Operation name, anaesthesia way and procedure are free text meant for display.
     */
    private String operation_name;
    private String anes_way;
    private String operation_procedure;
    /**
     * filename is not in the sample field list above, but it is mapped the same way as the other
     * fields.
     */
    private String filename;

    /**
     * Every getter and setter below passes its value through unchanged, null included.
     */
    public String getRecord_no() {
        return record_no;
    }

    public void setRecord_no(String record_no) {
        this.record_no = record_no;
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

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public void setOperation_name(String operation_name) {
        this.operation_name = operation_name;
    }

    public String getAnes_way() {
        return anes_way;
    }

    public void setAnes_way(String anes_way) {
        this.anes_way = anes_way;
    }

    public String getOperation_procedure() {
        return operation_procedure;
    }

    public void setOperation_procedure(String operation_procedure) {
        this.operation_procedure = operation_procedure;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
