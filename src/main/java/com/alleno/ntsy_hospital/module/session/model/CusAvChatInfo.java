/*
 * Carries one call record. IMTools.sendCusAVMessage serializes it to JSON as the attachment's
 * extra. The field names therefore become the JSON keys, and renaming a field changes the message
 * format that the receiving side parses.
 */
package com.alleno.ntsy_hospital.module.session.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;

/**
 * 音视频通话记录（CusAVAttachment 的 extra）
 */
public class CusAvChatInfo {

    private int avchatType;
    private int duration;
    private AVChatRecordState state;
    private String status;

    public int getAvchatType() {
        return avchatType;
    }

    public void setAvchatType(int avchatType) {
        this.avchatType = avchatType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public void setState(AVChatRecordState state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
