/*
 * Holds one pathology report's time, doctor name, content, report number and print status as
 * read-only fields with getters.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

/**
 * 病理报告
 */
public class PathologicalReportBean {
    private String report_time;
    private String report_doctor_name;
    private String report_content;
    /**
     * An integer code. Its values are not interpreted anywhere in this class.
     */
    private int print_status;
    private String report_no;

    public String getReport_time() {
        return report_time;
    }

    public String getReport_doctor_name() {
        return report_doctor_name;
    }

    public String getReport_content() {
        return report_content;
    }

    public int getPrint_status() {
        return print_status;
    }

    public String getReport_no() {
        return report_no;
    }
}
