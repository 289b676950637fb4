/*
 * Models the child row under a long-term order: a date string plus a list of DataBean execution
 * entries, reported to the multi-type list as item type 1. DataBean holds per-execution strings
 * and reshapes two on read: a null nurse name becomes empty text and a full timestamp is cut to
 * hours and minutes.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LongAdviceDetail implements MultiItemEntity {

    private String date;

    private List<DataBean> orders;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * These accessors are named data but read and write the orders field.
     */
    public List<DataBean> getData() {
        return orders;
    }

    public void setData(List<DataBean> data) {
        this.orders = data;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class DataBean {

        private String charge_status;
        private String effect;
        private String nurse_name;
        private String time;
        private String order_no;
        private String done;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCharge_status() {
            return charge_status;
        }

        public void setCharge_status(String charge_status) {
            this.charge_status = charge_status;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getNurse_name() {
            // Returns empty text instead of null, so callers can put it on a view or concatenate
            // it without a null check.
            return nurse_name == null ? "" : nurse_name;
        }

        public void setNurse_name(String nurse_name) {
            this.nurse_name = nurse_name;
        }

        // 去掉日期部分及最后一个冒号之后的部分，只保留时间
        public String getTime() {
            if (time != null) {
                // Both checks must pass, at least one colon and at least one space; for "day
                // 08:30:15" the substring runs from after the first space to before the last
                // colon, giving "08:30", while "08:30" with no space comes back unchanged.
                if (time.split(":").length >= 2 && time.split(" ").length > 1) {
                    return time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
                }
            }
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDone() {
            return done;
        }

        public void setDone(String done) {
            this.done = done;
        }
    }
}
