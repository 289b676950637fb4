// Stand-in for the NetEase IM SDK (com.netease.nimlib): a custom (command) notification, delivered to
// the online client of the receiver and not stored in the history.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Every notification here goes to accounts that are logged in; none is kept for later. */
    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
    }
}
