/*
 * Pairs a section id with an integer order, both set once by the constructor.
 */
package com.alleno.ntsy_hospital.module.main.model;

public class ModifySectionParams {
    String section_id;
    int orders;

    public ModifySectionParams(String section_id, int orders) {
        this.section_id = section_id;
        this.orders = orders;
    }
}
