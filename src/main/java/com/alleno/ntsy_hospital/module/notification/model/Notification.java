/*
 * Holds one notification's picture id, title, count, content and time; it has getters only, so the
 * strings stay null and num stays 0 until something fills the fields.
 */
package com.alleno.ntsy_hospital.module.notification.model;

/**
 * 通知
 */
public class Notification {
    private String picId;
    private String title;
    private int num;
    private String content;
    private String time;

    public String getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
