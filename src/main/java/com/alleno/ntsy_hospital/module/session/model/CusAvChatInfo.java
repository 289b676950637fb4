package com.alleno.ntsy_hospital.module.session.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;

/**
 * 音视频通话记录消息的内容
 */
public class CusAvChatInfo {
    /**
     * 0 视频，1 音频
     */
    private int avchatType;
    private long duration;
    private AVChatRecordState state;
    private String status;

    public int getAvchatType() {
        return avchatType;
    }

    public void setAvchatType(int avchatType) {
        this.avchatType = avchatType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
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
