/*
 * Body of the progress-detail response, carrying the whole note as a Base64-encoded PDF string.
 */
package com.alleno.ntsy_hospital.module.case_history.model;

public class PatientProgressDetailResult{

    private String pdf_base64;

    public String getPdf_base64() {
        return pdf_base64;
    }

    public void setPdf_base64(String pdf_base64) {
        this.pdf_base64 = pdf_base64;
    }

}
