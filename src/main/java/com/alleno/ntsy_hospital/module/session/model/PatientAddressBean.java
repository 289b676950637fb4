/*
 * Holds a patient's delivery address as separate parts, plus a phone number. The fields have only
 * getters, and this class does not join them into one line.
 */
package com.alleno.ntsy_hospital.module.session.model;

/**
 * 患者收货地址
 */
public class PatientAddressBean {

    private String province;
    private String city;
    private String county;
    private String detail_address;
    private String house_number;
    private String phone;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getHouse_number() {
        return house_number;
    }

    public String getPhone() {
        return phone;
    }
}
