/*
 * Pairs one app id with its sort position; the fields have no accessors, so only same-package code
 * or reflection can read them.
 */
package com.alleno.ntsy_hospital.module.function.model;

public class CommonApps {
    long app_id;
    long orders;

    public CommonApps(long app_id, long orders) {
        this.app_id = app_id;
        this.orders = orders;
    }
}
