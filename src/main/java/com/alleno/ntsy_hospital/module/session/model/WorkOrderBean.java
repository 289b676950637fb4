/*
 * Holds one reservation work order with its patient, disease, price, date and evaluation fields.
 * Most values are kept as strings, and the status fields are ints. getAddress is the only member
 * with logic. The address is stored as a JSON string and parsed into a PatientAddressBean through
 * JsonUtils on every read. Every other member stores or returns a field as it is, and only
 * setSku_name returns the bean for chaining.
 */
package com.alleno.ntsy_hospital.module.session.model;

import android.text.TextUtils;

import com.alleno.txutils.util.JsonUtils;

public class WorkOrderBean {

    private String reserve_order_no;
    /**
     * Holds JSON text, not a readable address. getAddress parses it into a bean on demand.
     */
    private String address;
    /**
     * The status ints default to 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int reserve_order_status;
    /**
     * The date fields are plain strings with no format enforced, so any parsing or comparing
     * happens in the caller.
     */
    private String reserve_order_date;
    private String reserve_order_end_date;
    private String reserve_order_begin_date;
    private String reserve_order_ward_date;
    private int reserve_order_ward_state;
    private String patient_name;
    private String patient_id;
    private String patient_age;
    private String patient_sex;
    private String disease_id;
    private String disease_name;
    /**
     * The prices are strings with no arithmetic here. total_price is stored as received and is not
     * computed from door_price and consume_price.
     */
    private String door_price;
    private String consume_price;
    private String total_price;
    private String pay_date;
    private String zxpg_result;
    private String zxpg_cause;
    private String nurse_medical;
    /**
     * The distance is kept as text with no unit or numeric check.
     */
    private String distance;
    private int reserve_order_user_eval_status;
    private String sku_name;

    public String getSku_name() {
        return sku_name;
    }

    /**
     * Returns this for chaining. Every other setter in this class returns void.
     */
    public WorkOrderBean setSku_name(String sku_name) {
        this.sku_name = sku_name;
        return this;
    }

    public String getReserve_order_no() {
        return reserve_order_no;
    }

    public void setReserve_order_no(String reserve_order_no) {
        this.reserve_order_no = reserve_order_no;
    }

    /**
     * Parses the stored JSON on each call, so every call returns a new PatientAddressBean. Edits
     * to the returned object never reach the address string; to change the address, call
     * setAddress with new JSON.
     */
    public PatientAddressBean getAddress() {
        // TextUtils.isEmpty is true for both null and "". For example, an address of "" returns
        // null straight away and JsonUtils is never called.
        if (!TextUtils.isEmpty(address)) {
            return JsonUtils.fromJson(address, PatientAddressBean.class);
        } else {
            return null;
        }
    }

    /**
     * Takes the JSON text as it is, with no checking. Malformed text is only noticed when
     * getAddress parses it. The getter returns a bean while this setter takes a String.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public int getReserve_order_status() {
        return reserve_order_status;
    }

    public void setReserve_order_status(int reserve_order_status) {
        this.reserve_order_status = reserve_order_status;
    }

    public String getReserve_order_date() {
        return reserve_order_date;
    }

    public void setReserve_order_date(String reserve_order_date) {
        this.reserve_order_date = reserve_order_date;
    }

    public String getReserve_order_end_date() {
        return reserve_order_end_date;
    }

    public void setReserve_order_end_date(String reserve_order_end_date) {
        this.reserve_order_end_date = reserve_order_end_date;
    }

    public String getReserve_order_begin_date() {
        return reserve_order_begin_date;
    }

    public void setReserve_order_begin_date(String reserve_order_begin_date) {
        this.reserve_order_begin_date = reserve_order_begin_date;
    }

    public String getReserve_order_ward_date() {
        return reserve_order_ward_date;
    }

    public void setReserve_order_ward_date(String reserve_order_ward_date) {
        this.reserve_order_ward_date = reserve_order_ward_date;
    }

    public int getReserve_order_ward_state() {
        return reserve_order_ward_state;
    }

    public void setReserve_order_ward_state(int reserve_order_ward_state) {
        this.reserve_order_ward_state = reserve_order_ward_state;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_age() {
        return patient_age;
    }

    public void setPatient_age(String patient_age) {
        this.patient_age = patient_age;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public String getDisease_id() {
        return disease_id;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public String getDoor_price() {
        return door_price;
    }

    public void setDoor_price(String door_price) {
        this.door_price = door_price;
    }

    public String getConsume_price() {
        return consume_price;
    }

    public void setConsume_price(String consume_price) {
        this.consume_price = consume_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getZxpg_result() {
        return zxpg_result;
    }

    public void setZxpg_result(String zxpg_result) {
        this.zxpg_result = zxpg_result;
    }

    public String getZxpg_cause() {
        return zxpg_cause;
    }

    public void setZxpg_cause(String zxpg_cause) {
        this.zxpg_cause = zxpg_cause;
    }

    public String getNurse_medical() {
        return nurse_medical;
    }

    public void setNurse_medical(String nurse_medical) {
        this.nurse_medical = nurse_medical;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getReserve_order_user_eval_status() {
        return reserve_order_user_eval_status;
    }

    public void setReserve_order_user_eval_status(int reserve_order_user_eval_status) {
        this.reserve_order_user_eval_status = reserve_order_user_eval_status;
    }

    /**
     * Declared among the methods but still an ordinary instance field. It defaults to 0 and sits
     * alongside reserve_order_user_eval_status.
     */
    private int reserve_order_patient_eval_status;


    public int getReserve_order_patient_eval_status() {
        return reserve_order_patient_eval_status;
    }

    public void setReserve_order_patient_eval_status(int reserve_order_patient_eval_status) {
        this.reserve_order_patient_eval_status = reserve_order_patient_eval_status;
    }
}
