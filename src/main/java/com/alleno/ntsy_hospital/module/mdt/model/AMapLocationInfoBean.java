/*
 * Serializable holder for one location reading, with every value kept as a string. Gson maps it to
 * and from JSON, and only toString is defined on it.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AMapLocationInfoBean implements Serializable {
    /**
     * Gson uses the JSON keys lon and lat for these two fields; every other field goes by its Java
     * name.
     */
    @SerializedName("lon")
    private String longitude;
    @SerializedName("lat")
    private String latitude;
    private String speed;
    private String accuracy;
    private String altitude;
    private String verticalAccuracy;
    private String horizontalAccuracy;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String number;

    @Override
    public String toString() {
        // Prints the Java field names rather than the JSON keys, so a value read from lon appears
        // here as longitude.
        return "AMapLocationInfoBean{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", speed='" + speed + '\'' +
                ", accuracy='" + accuracy + '\'' +
                ", altitude='" + altitude + '\'' +
                ", verticalAccuracy='" + verticalAccuracy + '\'' +
                ", horizontalAccuracy='" + horizontalAccuracy + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
