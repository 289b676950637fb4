/*
 * Pairs an action string with its params, which are kept as a single string.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

public class ThirdAppParams {
    private String action;
    private String params;

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }
}
