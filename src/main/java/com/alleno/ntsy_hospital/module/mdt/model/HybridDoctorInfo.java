package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Holds a doctor's username, set through a chainable setter.
 */
public class HybridDoctorInfo {

    String username;


    public String getUsername() {
        return username;
    }

    public HybridDoctorInfo setUsername(String username) {
        this.username = username;
        return this;
    }
}
