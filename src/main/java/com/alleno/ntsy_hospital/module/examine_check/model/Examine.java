/*
 * Serializable examination record that groups a name, a time and a barcode with a list of
 * SubitemsBean results. ExamineDetailAdapter binds one SubitemsBean per row. Values are kept as
 * strings and passed through accessors without validation.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

import java.io.Serializable;
import java.util.List;

public class Examine implements Serializable {

    private String item_name;
    private String time;
    private String barcode;
    /**
     * May be null if never set. getSubitems returns the same list reference that was stored, so
     * changes made through it show up here.
     */
    private List<SubitemsBean> subitems;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public List<SubitemsBean> getSubitems() {
        return subitems;
    }

    public void setSubitems(List<SubitemsBean> subitems) {
        this.subitems = subitems;
    }

    /**
     * One measured line of an examination, kept Serializable like its outer class so it can travel
     * with it.
     */
    public static class SubitemsBean implements Serializable{

        private String subitem_name;
        /**
         * ExamineDetailAdapter shows value, not this field, in the report value view.
         */
        private String report_value;
        private String range_info;
        /**
         * ExamineDetailAdapter matches "Down", "Up" and "Normal" exactly and case-sensitively to
         * pick a text colour.
         */
        private String result_flag;
        private String unit;
        /**
         * Shown as the text flag next to the value.
         */
        private String report_flag;
        private String value;
        /**
         * A plain boolean that stays false until set. It is not read by the adapter shown here.
         */
        private boolean flag;

        public String getReport_flag() {
            return report_flag;
        }

        public void setReport_flag(String report_flag) {
            this.report_flag = report_flag;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getReport_value() {
            return report_value;
        }

        public void setReport_value(String report_value) {
            this.report_value = report_value;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getResult_flag() {
            return result_flag;
        }

        public void setResult_flag(String result_flag) {
            this.result_flag = result_flag;
        }

        public String getSubitem_name() {
            return subitem_name;
        }

        public void setSubitem_name(String subitem_name) {
            this.subitem_name = subitem_name;
        }

        public String getRange_info() {
            return range_info;
        }

        public void setRange_info(String range_info) {
            this.range_info = range_info;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
