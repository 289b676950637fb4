/*
 * Data holder with a single long id field, which is zero until set.
 */
package com.alleno.ccvideolibrary.network.model;

public class BusinessInfo {

    private long convection_id;

    public long getConvection_id() {
        return convection_id;
    }

    public void setConvection_id(long convection_id) {
        this.convection_id = convection_id;
    }

}
