/*
 * Exposes getters only and nothing here sets the fields, so an absent sessionType stays 0 and an
 * absent session id or content stays null.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import com.netease.nim.uikit.business.session.extension.ShareAttachment;

/**
 * 页面发起的 IM 分享: 会话类型 (1 为群), 会话 id 与分享内容
 */
public class NimShareParams {
    private int sessionType;
    private String sessionId;
    private ShareAttachment content;

    public int getSessionType() {
        return sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ShareAttachment getContent() {
        return content;
    }
}
