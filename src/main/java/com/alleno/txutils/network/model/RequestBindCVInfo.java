/*
 * Request payload that binds a consultation to a video room: group, conversation and order
 * identifiers, a prefix, a room id, begin and end times, and device and telecom tokens. Every
 * field is a String that starts null, and all setters return void, so values are set one statement
 * at a time.
 */
package com.alleno.txutils.network.model;

public class RequestBindCVInfo {
    private String group_id;
    private String conversation_id;
    private String order_no;
    private String prefix;
    private String room_id;
    /**
     * Times stay as unvalidated strings; nothing here checks that end_time follows begin_time.
     */
    private String begin_time;
    private String end_time;
    /**
     * Both tokens are stored and returned exactly as given, with no trimming or encoding.
     */
    private String device_token;
    private String telecom_token;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTelecom_token() {
        return telecom_token;
    }

    public void setTelecom_token(String telecom_token) {
        this.telecom_token = telecom_token;
    }
}
