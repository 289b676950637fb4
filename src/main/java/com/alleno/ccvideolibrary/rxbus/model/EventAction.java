/*
 * Event object carrying a string id, such as the hang-up constant below.
 */
package com.alleno.ccvideolibrary.rxbus.model;

public class EventAction {

    /**
     * 退出
     */
    public static final String EventHangUp = "EventHangUp";

    public EventAction(String id) {
        this.id = id;
    }

    public String id;
}
