/*
 * Holds how long to vibrate, in milliseconds; the value is 0 when absent.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

public class VibratorParam {
    private long milliseconds;

    public long getMilliseconds() {
        return milliseconds;
    }
}
