/*
 * Read-only holder for a latitude, longitude and address; the class sets none of them itself, so
 * unset fields read as 0.0 or null.
 */
package com.alleno.ntsy_hospital.module.message.nimmessage;

public class Location {

    private double latitude;
    private double longitude;
    private String address;

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
