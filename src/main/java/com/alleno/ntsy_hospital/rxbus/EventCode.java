/*
 * Holds an integer event code, which is -1 when the object is built without an argument.
 */
package com.alleno.ntsy_hospital.rxbus;

public class EventCode {

    private int code = -1;

    public EventCode() {
    }

    public EventCode(int code) {
        this.code = code;
    }
}
