package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Holds a phone number in a public field with no accessors.
 */
public class MakePhoneCallParams {

    public String phone;
}
