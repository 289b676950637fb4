package com.alleno.ntsy_hospital.module.patient.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries one patient's admission record as parsed fields and also serves as a list row. Extending
 * AbstractExpandableItem<Patient> lets it hold child Patient items in an expandable adapter.
 * getLevel places it at level 0, and getItemType reports type 1. Serializable lets whole records
 * travel through Intent extras or Bundles. Most accessors store and return fields unchanged; the
 * exceptions are the in_time aliases, the null-to-text conversion in getClinic_path, the two
 * setPre_fee overloads and getTimesArray, which builds a visit list from in_hospital_sn.
 */
public class Patient extends AbstractExpandableItem<Patient> implements MultiItemEntity, Serializable {

    private String patient_id;
    private String name;
    /**
     * Kept as a raw int code; this class gives its values no meaning, and it reads 0 when never
     * set.
     */
    private int gender;
    private String age;
    private String bed_no;
    private String dept_name;
    private String dept_type;

    /**
     * Primitive, so a record without this value reads as 0 days rather than null.
     */
    private int in_days;

    private String diagnosis;
    private String in_diagnosis;
    private String critical_level;
    private String in_doctor_code;
    private String in_doctor_name;
    private String charge_doctor_code;
    private String charge_doctor_name;
    private String attend_doctor_code;
    private String attend_doctor_name;
    private String pro_doctor_code;
    private String pro_doctor_name;
    private String nurse_code;
    private String nurse_name;
    private String ward_code;
    private String ward_name;
    private String in_hospital_sn;
    private String care_level;
    private String clinic_path;
    private String medical_type;
    private String is_signal;
    private String medical_limit;
    private String in_source;
    /**
     * in_time backs two accessor pairs, getIn_date/setIn_date and getIn_time/setIn_time, so a
     * write through either pair changes what both return.
     */
    private String in_time;
    private String out_time;
    /**
     * Public and also exposed through getTime/setTime, so it can be read or written directly.
     */
    public String time;
    private String dept_code;
    private double total_fee;//患者总花费
    private double pre_fee;//患者的预存款

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_type() {
        return dept_type;
    }

    public void setDept_type(String dept_type) {
        this.dept_type = dept_type;
    }


    /**
     * Alias for getIn_time: it reads in_time, and there is no separate in_date field.
     */
    public String getIn_date() {
        return in_time;
    }

    public void setIn_date(String in_time) {
        this.in_time = in_time;
    }

    public int getIn_days() {
        return in_days;
    }

    public void setIn_days(int in_days) {
        this.in_days = in_days;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getIn_diagnosis() {
        return in_diagnosis;
    }

    public void setIn_diagnosis(String in_diagnosis) {
        this.in_diagnosis = in_diagnosis;
    }

    public String getCritical_level() {
        return critical_level;
    }

    public void setCritical_level(String critical_level) {
        this.critical_level = critical_level;
    }

    public String getIn_doctor_code() {
        return in_doctor_code;
    }

    public void setIn_doctor_code(String in_doctor_code) {
        this.in_doctor_code = in_doctor_code;
    }

    public String getIn_doctor_name() {
        return in_doctor_name;
    }

    public void setIn_doctor_name(String in_doctor_name) {
        this.in_doctor_name = in_doctor_name;
    }

    public String getCharge_doctor_code() {
        return charge_doctor_code;
    }

    public void setCharge_doctor_code(String charge_doctor_code) {
        this.charge_doctor_code = charge_doctor_code;
    }

    public String getCharge_doctor_name() {
        return charge_doctor_name;
    }

    public void setCharge_doctor_name(String charge_doctor_name) {
        this.charge_doctor_name = charge_doctor_name;
    }

    public String getAttend_doctor_code() {
        return attend_doctor_code;
    }

    public void setAttend_doctor_code(String attend_doctor_code) {
        this.attend_doctor_code = attend_doctor_code;
    }

    public String getAttend_doctor_name() {
        return attend_doctor_name;
    }

    public void setAttend_doctor_name(String attend_doctor_name) {
        this.attend_doctor_name = attend_doctor_name;
    }

    public String getPro_doctor_code() {
        return pro_doctor_code;
    }

    public void setPro_doctor_code(String pro_doctor_code) {
        this.pro_doctor_code = pro_doctor_code;
    }

    public String getPro_doctor_name() {
        return pro_doctor_name;
    }

    public void setPro_doctor_name(String pro_doctor_name) {
        this.pro_doctor_name = pro_doctor_name;
    }

    public String getNurse_code() {
        return nurse_code;
    }

    public void setNurse_code(String nurse_code) {
        this.nurse_code = nurse_code;
    }

    public String getNurse_name() {
        return nurse_name;
    }

    public void setNurse_name(String nurse_name) {
        this.nurse_name = nurse_name;
    }

    public String getWard_code() {
        return ward_code;
    }

    public void setWard_code(String ward_code) {
        this.ward_code = ward_code;
    }

    public String getWard_name() {
        return ward_name;
    }

    public void setWard_name(String ward_name) {
        this.ward_name = ward_name;
    }

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public void setIn_hospital_sn(String in_hospital_sn) {
        this.in_hospital_sn = in_hospital_sn;
    }

    public String getCare_level() {
        return care_level;
    }

    public void setCare_level(String care_level) {
        this.care_level = care_level;
    }

    /**
     * Appending "" turns a null clinic_path into the four-character text "null", so callers never
     * get null here; a value such as "A1" comes back unchanged.
     */
    public String getClinic_path() {
        return clinic_path + "";
    }

    public void setClinic_path(String clinic_path) {
        this.clinic_path = clinic_path;
    }

    public String getMedical_type() {
        return medical_type;
    }

    public void setMedical_type(String medical_type) {
        this.medical_type = medical_type;
    }

    public String getIs_signal() {
        return is_signal;
    }

    public void setIs_signal(String is_signal) {
        this.is_signal = is_signal;
    }

    public String getMedical_limit() {
        return medical_limit;
    }

    public void setMedical_limit(String medical_limit) {
        this.medical_limit = medical_limit;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getPre_fee() {
        return pre_fee;
    }

    /**
     * Overload taking int: an int argument such as 500 selects this version and is widened to
     * 500.0. Both overloads store into the same double field.
     */
    public void setPre_fee(int pre_fee) {
        this.pre_fee = pre_fee;
    }

    public String getIn_source() {
        return in_source;
    }

    public void setIn_source(String in_source) {
        this.in_source = in_source;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    /**
     * The double overload stores the value as given, so 120.5 stays 120.5.
     */
    public void setPre_fee(double pre_fee) {
        this.pre_fee = pre_fee;
    }

    /**
     * Selection flag that defaults to false; it is not transient, so it is serialized along with
     * the record.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Builds one label per admission, numbered from 1 up to the count read from in_hospital_sn.
     * Each call returns a new list. The list is empty when the number is missing, has fewer than
     * four characters, or gives a count below 1.
     */
    public ArrayList<String> getTimesArray() {
        ArrayList<String> strings = new ArrayList<>();
        // characters 3-4 of the admission serial number hold the admission count
        if (!TextUtils.isEmpty(in_hospital_sn) && in_hospital_sn.length() > 3) {
            // The length check above guarantees at least four characters, so substring(2,4) is in
            // range. For a number like XX03…, it reads "03", valueOf gives 3, and the loop adds
            // labels for visits 1, 2 and 3. Non-digit characters in that spot make valueOf throw
            // NumberFormatException, which is not caught here.
            int times = Integer.valueOf(in_hospital_sn.substring(2, 4));
            for (int i = 1; i <= times; i++) {
                strings.add("第" + i + "次住院");
            }
        }
        return strings;
    }

    @Override
    public int getItemType() {
        // Returns 1, the same type value DeptLevel1 uses, so a multi-item adapter maps both to the
        // layout registered for 1.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this as a top-level item in the expandable adapter, the level its
        // sub-items expand from.
        return 0;
    }
}
