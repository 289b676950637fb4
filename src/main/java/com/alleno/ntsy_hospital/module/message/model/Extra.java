/*
 * Holds one patient record with dates, department, diagnosis, doctor codes and names, a discussion
 * flag and recording counts, exposed through plain getters and setters that do no validation or
 * conversion. Field names follow the snake_case keys in the sample block below. Values whose
 * sample is null are typed Object, so any kind of value can be stored in them.
 */
package com.alleno.ntsy_hospital.module.message.model;

import com.alleno.ntsy_hospital.network.model.BaseBean;

/**
 * Extends BaseBean, so whatever BaseBean defines applies to every Extra; this class adds only
 * fields and accessors.
 */
public class Extra extends BaseBean{


    /**
     * patient_id_web : 14874948
     * patient_id : 14690153
     * name : 患者姓名
     * gender : 1
     * age : 67岁2月
     * bed_no : 床位号
     * dept_code : 99892
     * dept_name : 50病区
     * out_date : null
     * diagnosis :
     * in_doctor_code : 9608
     * in_doctor_name : 主刀医生
     * charge_doctor_code : null
     * charge_doctor_name : null
     * attend_doctor_code : null
     * attend_doctor_name : null
     * pro_doctor_code : null
     * pro_doctor_name : null
     * is_discussed : 0
     * discuss_date : null
     * need_num : null
     * record_num : null
     * record_state : null
     */

    private String in_date;
    /**
     * Separate from patient_id_web, which is declared further down; in the sample the two
     * identifiers carry different numbers, so they are not interchangeable.
     */
    private String patient_id;
    /**
     * 患者姓名
     */
    private String name;

    /**
     * 性别
     */
    private int gender;

    /**
     * 年龄
     */
    private String age;

    /**
     * 床号
     */
    private Object bed_no;
    /**
     * 科室code
     */
    private String dept_code;
    /**
     * 科室名称
     */
    private String dept_name;
    /**
     * 出院时间
     */
    private String out_date;
    /**
     * 入院诊断
     */
    private String diagnosis;
    /**
     * 住院医生code
     */
    private String in_doctor_code;
    /**
     * 住院医生
     */
    private String in_doctor_name;

    /**
     * 主治医生code
     */
    private Object charge_doctor_code;
    /**
     * 主治医生
     */
    private Object charge_doctor_name;

    /**
     * 主任医生code
     */
    private String attend_doctor_code;
    /**
     * 主任医生
     */
    private String attend_doctor_name;

    /**
     * 主刀医生code
     */
    private String pro_doctor_code;
    /**
     * 主刀医生
     */
    private String pro_doctor_name;
    /**
     * 是否讨论
     */
    private String is_discussed;
    /**
     * 讨论时间
     */
    private Object discuss_date;
    /**
     * 需要录音病历数
     */
    private Object need_num;
    /**
     * 已录音病历数
     */
    private Object record_num;
    /**
     * 录音状态
     */
    private Object record_state;

    /**
     * in_date is not among the sample keys above, and it stays null until setIn_date is called.
     */
    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    private String patient_id_web;

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_id_web() {
        return patient_id_web;
    }

    public void setPatient_id_web(String patient_id_web) {
        this.patient_id_web = patient_id_web;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * gender is a primitive int, so an Extra whose gender was never set reports 0 rather than
     * null; the sample uses 1.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * age is text, not a number: the sample value combines years and months with Chinese units, so
     * any arithmetic needs parsing first.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns Object because bed_no is untyped, so callers must check for null and for the runtime
     * type before casting it.
     */
    public Object getBed_no() {
        return bed_no;
    }

    public void setBed_no(Object bed_no) {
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

    public String getOut_date() {
        return out_date;
    }

    public void setOut_date(String out_date) {
        this.out_date = out_date;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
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

    /**
     * The charge doctor code and name are Object while the in, attend and pro doctor fields are
     * String, so only these two need a type check before casting.
     */
    public Object getCharge_doctor_code() {
        return charge_doctor_code;
    }

    public void setCharge_doctor_code(Object charge_doctor_code) {
        this.charge_doctor_code = charge_doctor_code;
    }

    public Object getCharge_doctor_name() {
        return charge_doctor_name;
    }

    public void setCharge_doctor_name(Object charge_doctor_name) {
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

    /**
     * is_discussed is a String, so the sample flag 0 must be compared as the text "0", not as a
     * number.
     */
    public String getIs_discussed() {
        return is_discussed;
    }

    public void setIs_discussed(String is_discussed) {
        this.is_discussed = is_discussed;
    }

    /**
     * discuss_date is Object and null in the sample, so callers must handle null before casting.
     */
    public Object getDiscuss_date() {
        return discuss_date;
    }

    public void setDiscuss_date(Object discuss_date) {
        this.discuss_date = discuss_date;
    }

    /**
     * need_num and record_num are both Object, so comparing recorded against needed counts means
     * converting each value to a number first; both are null in the sample.
     */
    public Object getNeed_num() {
        return need_num;
    }

    public void setNeed_num(Object need_num) {
        this.need_num = need_num;
    }

    public Object getRecord_num() {
        return record_num;
    }

    public void setRecord_num(Object record_num) {
        this.record_num = record_num;
    }

    /**
     * record_state is also Object and null in the sample, so it needs the same null and type
     * checks.
     */
    public Object getRecord_state() {
        return record_state;
    }

    public void setRecord_state(Object record_state) {
        this.record_state = record_state;
    }
}
