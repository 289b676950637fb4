/*
 * Holds one doctor's order record as plain mutable fields: order and group identifiers, content
 * and description, begin and end times, dosage and usage text, frequency and type codes, the
 * doctor's name and four integer flags. Each field is reached only through a matching getter and
 * setter pair that stores or returns it with no checks. LongAdviceBean's converting constructor
 * reads each of these getters to build a list row from one record.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.model;

public class DoctorOrderResult {

  private String content;
  /**
   * Integer fields such as this one, comb, state and item_type read as 0 until their setter runs,
   * since Java zero-initialises int fields.
   */
  private int finished;
  private String comb_no;
  private String desc;
  /**
   * Times are kept as strings, so nothing here parses or checks their format; any string,
   * including null, is stored as given.
   */
  private String begin_time;
  private int comb;
  private String usage;
  private String dose_unit;
  private int state;
  private String end_time;
  private String frequency_code;
  private int item_type;
  private String type_code;
  private String base_dose;
  private String doctor_name;
  private String type_name;
  private String order_no;
  private String dose_once;

  /**
   * Accessor names keep the underscored field names as they stand, and LongAdviceBean calls them
   * by these exact names, so renaming one here breaks that copy.
   */
  public void setComb_no(String comb_no) {
    this.comb_no = comb_no;
  }

  public String getComb_no() {
    return comb_no;
  }

  public void setComb(int comb) {
    this.comb = comb;
  }

  public int getComb() {
    return comb;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public String getOrder_no() {
    return order_no;
  }

  public void setBegin_time(String begin_time) {
    this.begin_time = begin_time;
  }

  public String getBegin_time() {
    return begin_time;
  }

  public void setEnd_time(String end_time) {
    this.end_time = end_time;
  }

  public String getEnd_time() {
    return end_time;
  }


  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }


  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getDesc() {
    return desc;
  }


  public void setDoctor_name(String doctor_name) {
    this.doctor_name = doctor_name;
  }

  public String getDoctor_name() {
    return doctor_name;
  }


  public void setBase_dose(String base_dose) {
    this.base_dose = base_dose;
  }

  public String getBase_dose() {
    return base_dose;
  }


  public void setDose_once(String dose_once) {
    this.dose_once = dose_once;
  }

  public String getDose_once() {
    return dose_once;
  }


  public void setDose_unit(String dose_unit) {
    this.dose_unit = dose_unit;
  }

  public String getDose_unit() {
    return dose_unit;
  }


  public void setUsage(String usage) {
    this.usage = usage;
  }

  public String getUsage() {
    return usage;
  }


  public void setFrequency_code(String frequency_code) {
    this.frequency_code = frequency_code;
  }

  public String getFrequency_code() {
    return frequency_code;
  }


  public void setType_code(String type_code) {
    this.type_code = type_code;
  }

  public String getType_code() {
    return type_code;
  }


  public void setType_name(String type_name) {
    this.type_name = type_name;
  }

  public String getType_name() {
    return type_name;
  }


  public void setFinished(int finished) {
    this.finished = finished;
  }

  public int getFinished() {
    return finished;
  }


  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }


  public void setItem_type(int item_type) {
    this.item_type = item_type;
  }

  public int getItem_type() {
    return item_type;
  }

}
