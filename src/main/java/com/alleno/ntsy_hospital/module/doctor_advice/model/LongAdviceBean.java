/*
 * Turns one doctor's order record into a top-level row for an expandable multi-type list, carrying
 * the same eighteen fields as DoctorOrderResult plus an execute list of LongAdviceDetail entries.
 * The converting constructor copies every field through the setters, sets execute to null, and
 * attaches a single empty LongAdviceDetail as the row's child. The list library reads getItemType
 * and getLevel to tell these rows apart from the detail rows, which report item type 1. The
 * remaining members are plain getters and setters that store and return values unchanged.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LongAdviceBean extends AbstractExpandableItem<LongAdviceDetail> implements MultiItemEntity {
    @Override
    public int getItemType() {
        // Always 0, marking every instance as the parent row type while LongAdviceDetail returns
        // 1; this is unrelated to the item_type field, which comes from the order data through
        // getItem_type.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places the row at the top of the expandable hierarchy.
        return 0;
    }

    private String content;
    private int finished;
    private String comb_no;
    private String desc;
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
     * Kept apart from the sub-items held by AbstractExpandableItem: the converting constructor
     * sets this to null while adding a child through addSubItem.
     */
    private List<LongAdviceDetail> execute;

    /**
     * Leaves every field at its default and adds no sub-item, unlike the converting constructor.
     */
    public LongAdviceBean() {
    }

    /**
     * data must not be null, since the first getter call on it would throw NullPointerException.
     */
    public LongAdviceBean(DoctorOrderResult data) {
        setBegin_time(data.getBegin_time());
        setBase_dose(data.getBase_dose());
        setComb(data.getComb());
        setComb_no(data.getComb_no());
        setContent(data.getContent());
        setDesc(data.getDesc());
        setDoctor_name(data.getDoctor_name());
        setDose_once(data.getDose_once());
        setDose_unit(data.getDose_unit());
        setEnd_time(data.getEnd_time());
        setExecute(null);
        setFinished(data.getFinished());
        setFrequency_code(data.getFrequency_code());
        setItem_type(data.getItem_type());
        setOrder_no(data.getOrder_no());
        setState(data.getState());
        setType_code(data.getType_code());
        setType_name(data.getType_name());
        setUsage(data.getUsage());

        // One blank LongAdviceDetail is added so each converted row has exactly one child to
        // expand into, starting with a null date and null orders.
        addSubItem(new LongAdviceDetail());

    }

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

    public List<LongAdviceDetail> getExecute() {
        return execute;
    }

    public void setExecute(List<LongAdviceDetail> execute) {
        this.execute = execute;
    }
}
