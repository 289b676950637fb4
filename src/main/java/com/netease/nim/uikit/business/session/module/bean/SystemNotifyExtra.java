package com.netease.nim.uikit.business.session.module.bean;

/**
 * 系统通知附件 extra 中的业务数据（如补号审批）
 */
public class SystemNotifyExtra {

    private long id;
    private String messageType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
