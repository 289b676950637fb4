/*
 * id and messageType mirror keys of that extra JSON; the class exposes getters only.
 */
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

    public String getMessageType() {
        return messageType;
    }
}
