// Stand-in for the NetEase IM SDK (com.netease.nimlib): builds outgoing messages from this client's account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

public class MessageBuilder {

    private static IMMessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessageImpl m = new IMMessageImpl();
        m.setSessionId(sessionId);
        m.setSessionType(sessionType);
        m.setMsgType(type);
        m.setFromAccount(NimServer.get().account());
        m.setTime(System.currentTimeMillis());
        return m;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment a = new ImageAttachment();
        a.setPath(file.getAbsolutePath());
        a.setDisplayName(displayName);
        a.setSize(file.length());
        m.setAttachment(a);
        return m;
    }

    /** 查询锚点：time 为 0 时从最新一条开始 */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.undef);
        m.setUuid("");
        m.setTime(time);
        return m;
    }
}
