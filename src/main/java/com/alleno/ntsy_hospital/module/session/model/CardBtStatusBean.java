/*
 * Holds the two button flags parsed from getCardBtStatus responses; the field names must match the
 * JSON keys.
 */
package com.alleno.ntsy_hospital.module.session.model;

/**
 * 互动卡片按钮的点击状态（1 为已点击）
 */
public class CardBtStatusBean {

    private int left_click;
    private int right_click;

    public int getLeft_click() {
        return left_click;
    }

    public int getRight_click() {
        return right_click;
    }
}
