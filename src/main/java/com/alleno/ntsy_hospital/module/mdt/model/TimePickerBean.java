/*
 * Settings for a date or time picker: an int mode that is 0 unless set, and begin, minimum and
 * maximum dates kept as strings. The setters return this for chaining. They store values as given:
 * no date is parsed, and nothing checks that the minimum comes before the maximum or that the
 * begin date lies between them.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

public class TimePickerBean {
    int mode;//选择器模式
    String beginDate;//初始时间
    String minDate;//最小时间
    String maxDate;//最大时间

    public int getMode() {
        return mode;
    }

    public TimePickerBean setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public TimePickerBean setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public String getMinDate() {
        return minDate;
    }

    public TimePickerBean setMinDate(String minDate) {
        this.minDate = minDate;
        return this;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public TimePickerBean setMaxDate(String maxDate) {
        this.maxDate = maxDate;
        return this;
    }
}
