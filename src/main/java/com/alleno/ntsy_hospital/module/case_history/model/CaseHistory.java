/*
 * Serializable holder of one time string, read through getTime and never set here.
 */
package com.alleno.ntsy_hospital.module.case_history.model;

import java.io.Serializable;

/**
 * 病程记录
 */
public class CaseHistory implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }
}
