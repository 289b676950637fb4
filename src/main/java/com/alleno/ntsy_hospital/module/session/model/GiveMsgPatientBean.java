/*
 * Describes one option for giving messages to a patient. Every field except checked has only a
 * getter, so only the selection can change after the option is built.
 */
package com.alleno.ntsy_hospital.module.session.model;

/**
 * 可赠送给患者的消息条数选项
 */
public class GiveMsgPatientBean {

    private int id;
    private int num;
    private String unit_desc;
    private String description;
    /**
     * The only field with a setter, so the selection flag can be changed after the option is
     * built.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getUnit_desc() {
        return unit_desc;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
