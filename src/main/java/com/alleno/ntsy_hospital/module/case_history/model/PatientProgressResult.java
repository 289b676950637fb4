/*
 * One entry in the progress-note list returned by getProgressList; its progress_id is the value
 * that getProgressDetail places in its path. All fields are plain Strings with pass-through
 * accessors.
 */
package com.alleno.ntsy_hospital.module.case_history.model;

/**
 * @description: 病程记录
 */

public class PatientProgressResult {

    /**
     * progress_id : 1CE8FA9C0EEABC28E053007E0A0A6F8E
     * time : 2017-04-05 05:07:17
     * title : 初始病程记录
     * pdf_base64 : bas64编码数据
     */

    private String progress_id;
    /**
     * time stays as text in the sample's yyyy-MM-dd HH:mm:ss form, and nothing in this class
     * parses it.
     */
    private String time;
    private String title;
    /**
     * doctor_name and filename are not in the sample above but are mapped like the other fields.
     */
    private String doctor_name;
    private String filename;
    /**
     * Uses the same field name as the detail response, so a list entry can carry the Base64 PDF
     * inline.
     */
    private String pdf_base64;

    public void setProgress_id(String progress_id) {
        this.progress_id = progress_id;
    }

    public String getProgress_id() {
        return progress_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setPdf_base64(String pdf_base64) {
        this.pdf_base64 = pdf_base64;
    }

    public String getPdf_base64() {
        return pdf_base64;
    }
}
