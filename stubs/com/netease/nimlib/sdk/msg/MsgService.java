// Stand-in for the NetEase IM SDK (com.netease.nimlib): message service of this client's account, served
// by the in-process NimServer (history, recent contacts, unread counts, custom notifications).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private static NimServer server() {
        return NimServer.get();
    }

    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        String me = server().account();
        if (me == null) {
            return NimServer.failed(ResponseCode.RES_EUNEXIST);
        }
        // The resend flag is never read here, so a retry is sent like any new message; in the SDK,
        // true marks a resend of a message that earlier failed.
        int code = server().send(me, msg);
        return code == ResponseCode.RES_SUCCESS ? NimServer.<Void>done(null) : NimServer.<Void>failed(code);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = server().account();
        int code = me == null ? ResponseCode.RES_EUNEXIST : server().sendNotification(me, notification);
        return code == ResponseCode.RES_SUCCESS ? NimServer.<Void>done(null) : NimServer.<Void>failed(code);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        server().parser = parser;
    }

    public void updateIMMessage(IMMessage msg) {
        NimServer.Account me = server().mine();
        if (me != null) {
            me.replace(msg);
        }
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        NimServer.Account me = server().mine();
        if (me != null) {
            for (IMMessage m : me.messages) {
                if (uuids.contains(m.getUuid())) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        NimServer.Account me = server().mine();
        return NimServer.done(me == null ? new ArrayList<IMMessage>() : me.query(anchor, direction, limit, asc));
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
        NimServer.Account me = server().mine();
        return me == null ? null : me.recents.get(NimServer.key(contactId, type));
    }

    public List<RecentContact> queryRecentContactsBlock() {
        NimServer.Account me = server().mine();
        return me == null ? new ArrayList<RecentContact>() : me.recentList();
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimServer.done(queryRecentContactsBlock());
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag, long time, boolean saveToDB) {
        NimServer.Account me = server().mine();
        if (me == null) {
            return null;
        }
        // saveToDB is ignored: the entry always goes into the account's in-memory recents and
        // observers are notified, whereas the SDK stores it in its local database only when
        // saveToDB is true.
        NimServer.Recent r = me.recent(contactId, type);
        r.setTag(tag);
        r.time = time;
        server().notifyRecent(r);
        return r;
    }

    public void updateRecentAndNotify(RecentContact recent) {
        NimServer.Account me = server().mine();
        if (me != null && recent instanceof NimServer.Recent) {
            me.recents.put(NimServer.key(recent.getContactId(), recent.getSessionType()), (NimServer.Recent) recent);
            server().notifyRecent((NimServer.Recent) recent);
        }
    }

    /** 当前正在聊天的会话：该会话收到的消息不计未读 */
    public void setChattingAccount(String account, SessionTypeEnum type) {
        server().chatting = account == null ? null : NimServer.key(account, type);
        if (account != null) {
            server().clearUnread(account, type);
        }
    }
}
