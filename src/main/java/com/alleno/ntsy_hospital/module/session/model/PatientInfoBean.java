/*
 * A plain holder for one patient's diagnosis, photo or link URL, gender flag, hospital number and
 * name. It has only getters and setters, with no checks or conversions.
 */
package com.alleno.ntsy_hospital.module.session.model;

public class PatientInfoBean {
    private String diagnosis;
    private String patientUrl;
    /**
     * A boolean that defaults to false, so an unset gender reads the same as one explicitly set to
     * false. Which sex each value means is not defined in this class.
     */
    private boolean gender;
    private String hosNo;
    private String name;

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getPatientUrl() {
        return patientUrl;
    }

    public void setPatientUrl(String patientUrl) {
        this.patientUrl = patientUrl;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getHosNo() {
        return hosNo;
    }

    public void setHosNo(String hosNo) {
        this.hosNo = hosNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
