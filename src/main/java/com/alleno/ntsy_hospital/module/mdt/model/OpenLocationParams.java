package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * A place to open: longitude and latitude as strings, plus address, name and poiid. Every setter
 * returns this, so the settings chain; nothing here parses or checks the coordinates.
 */
public class OpenLocationParams {
    private String longitude;
    private String latitude;
    private String address;
    private String name;
    private String poiid;

    public String getLongitude() {
        return longitude;
    }

    public OpenLocationParams setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public OpenLocationParams setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getName() {
        return name;
    }

    public OpenLocationParams setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public OpenLocationParams setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPoiid() {
        return poiid;
    }

    public OpenLocationParams setPoiid(String poiid) {
        this.poiid = poiid;
        return this;
    }
}
