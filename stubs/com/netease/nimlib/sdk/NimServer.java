// Stand-in for the NetEase IM cloud service (not an SDK class): the IM server of this machine, in the
// process. It keeps the accounts (with the token the hospital server issued), teams, each account's
// history and recent contacts, and routes messages between accounts: a P2P message reaches the peer, a
// team message every other member; the receiver's copy is rebuilt from the attachment JSON through the
// registered MsgAttachmentParser. The client (this app) is the account logged in through AuthService;
// the hospital server stand-in registers its users' accounts and its groups' teams here, and tests send
// as another account with send().
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimServer {
    private static NimServer instance = new NimServer();

    public static NimServer get() {
        return instance;
    }

    /** A fresh, empty server (the hospital server stand-in's start); the client's registered attachment parser stays. */
    public static synchronized NimServer reset() {
        MsgAttachmentParser clientParser = instance.parser;
        instance = new NimServer();
        instance.parser = clientParser;
        return instance;
    }

    /**
     * Everything here lives only in memory, so reset or the end of the process loses accounts,
     * teams, history and recents, which the IM service and the SDK's local store keep.
     */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, TeamRecord> teams = new LinkedHashMap<>();
    public final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    public MsgAttachmentParser parser;
    public StatusCode status = StatusCode.UNLOGIN;
    public String chatting;
    private String current;

    // ---------------- server administration (launcher / tests / hospital server stand-in) ----------------

    public synchronized Account register(String account, String token, String name) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account(account);
            accounts.put(account, a);
        }
        a.token = token;
        a.name = name;
        return a;
    }

    public synchronized TeamRecord createTeam(String id, String name, String extServer, String... members) {
        TeamRecord t = new TeamRecord(id, name, extServer);
        Collections.addAll(t.members, members);
        teams.put(id, t);
        return t;
    }

    /** The account this client is logged in with, or null. */
    public String account() {
        return current;
    }

    public Account mine() {
        return current == null ? null : accounts.get(current);
    }

    // ---------------- client side ----------------

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Account a = info == null ? null : accounts.get(info.getAccount());
        if (a == null || a.token == null || !a.token.equals(info.getToken())) {
            setStatus(StatusCode.UNLOGIN);
            return failed(ResponseCode.RES_EPASSWORD);
        }
        current = a.account;
        // Observers see LOGINED directly, without the connecting, logging-in and syncing states
        // the SDK reports on the way.
        setStatus(StatusCode.LOGINED);
        return done(info);
    }

    public void logout() {
        current = null;
        chatting = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /** The client's session was taken over by another login of the same account. */
    public void kick(String account) {
        if (account != null && account.equals(current)) {
            current = null;
            setStatus(StatusCode.KICK_BY_OTHER_CLIENT);
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        dispatch(statusObservers, code);
    }

    public <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    // ---------------- routing ----------------

    public static String key(String contactId, SessionTypeEnum type) {
        return type + ":" + contactId;
    }

    /** Sends msg as account from; returns a ResponseCode. */
    public synchronized int send(String from, IMMessage msg) {
        Account sender = accounts.get(from);
        if (sender == null) {
            return ResponseCode.RES_EUNEXIST;
        }
        List<String> receivers = new ArrayList<>();
        if (msg.getSessionType() == SessionTypeEnum.P2P) {
            if (!accounts.containsKey(msg.getSessionId())) {
                return ResponseCode.RES_ENONEXIST;
            }
            receivers.add(msg.getSessionId());
        } else if (msg.getSessionType() == SessionTypeEnum.Team) {
            TeamRecord t = teams.get(msg.getSessionId());
            if (t == null) {
                return ResponseCode.RES_TEAM_ENOTEXIST;
            }
            if (!t.members.contains(from)) {
                return ResponseCode.RES_TEAM_ENOTMEMBER;
            }
            receivers.addAll(t.members);
        } else {
            return ResponseCode.RES_ENONEXIST;
        }
        msg.setFromAccount(from);
        msg.setDirect(MsgDirectionEnum.Out);
        msg.setStatus(MsgStatusEnum.success);
        if (msg instanceof IMMessageImpl) {
            IMMessageImpl impl = (IMMessageImpl) msg;
            if (impl.getTime() == 0) {
                impl.setTime(System.currentTimeMillis());
            }
            if (impl.getAttachment() instanceof ImageAttachment) {
                ImageAttachment image = (ImageAttachment) impl.getAttachment();
                if (image.getUrl() == null && image.getPath() != null) {
                    // 上传：文件地址即下载地址
                    image.setUrl(new java.io.File(image.getPath()).toURI().toString());
                }
            }
        }
        sender.store(msg, false);
        if (from.equals(current)) {
            notifyRecent(sender.recents.get(key(msg.getSessionId(), msg.getSessionType())));
        }
        String attach = msg.getAttachment() == null ? null : msg.getAttachment().toJson(true);
        for (String to : receivers) {
            Account receiver = accounts.get(to);
            if (to.equals(from) || receiver == null) {
                continue;
            }
            IMMessageImpl copy = copyOf(msg);
            copy.setSessionId(msg.getSessionType() == SessionTypeEnum.P2P ? from : msg.getSessionId());
            copy.setDirect(MsgDirectionEnum.In);
            copy.setStatus(MsgStatusEnum.unread);
            copy.setAttachment(parse(msg.getMsgType(), attach));
            boolean chattingNow = to.equals(current) && key(copy.getSessionId(), copy.getSessionType()).equals(chatting);
            receiver.store(copy, !chattingNow);
            if (to.equals(current)) {
                List<IMMessage> list = new ArrayList<>();
                list.add(copy);
                dispatch(receiveObservers, list);
                notifyRecent(receiver.recents.get(key(copy.getSessionId(), copy.getSessionType())));
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    private static IMMessageImpl copyOf(IMMessage msg) {
        if (msg instanceof IMMessageImpl) {
            return ((IMMessageImpl) msg).copy();
        }
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid(msg.getUuid());
        m.setSessionType(msg.getSessionType());
        m.setMsgType(msg.getMsgType());
        m.setContent(msg.getContent());
        m.setTime(msg.getTime());
        m.setFromAccount(msg.getFromAccount());
        m.setRemoteExtension(msg.getRemoteExtension());
        return m;
    }

    private MsgAttachment parse(MsgTypeEnum type, String attach) {
        if (attach == null) {
            return null;
        }
        // Only image attachments are rebuilt here; audio, video, file, location and other built-in
        // kinds go through the registered parser, or become null without one, whereas the SDK
        // parses its own kinds itself.
        if (type == MsgTypeEnum.image) {
            return new ImageAttachment(attach);
        }
        return parser == null ? null : parser.parse(attach);
    }

    /** Sends a custom notification as account from; only an online receiver (this client) gets it. */
    public synchronized int sendNotification(String from, CustomNotification n) {
        List<String> receivers = new ArrayList<>();
        if (n.getSessionType() == SessionTypeEnum.Team) {
            TeamRecord t = teams.get(n.getSessionId());
            if (t == null) {
                return ResponseCode.RES_TEAM_ENOTEXIST;
            }
            receivers.addAll(t.members);
        } else if (accounts.containsKey(n.getSessionId())) {
            receivers.add(n.getSessionId());
        } else {
            return ResponseCode.RES_ENONEXIST;
        }
        if (current != null && !current.equals(from) && receivers.contains(current)) {
            CustomNotification in = new CustomNotification();
            in.setSessionType(n.getSessionType());
            in.setSessionId(n.getSessionType() == SessionTypeEnum.P2P ? from : n.getSessionId());
            in.setContent(n.getContent());
            dispatch(notificationObservers, in);
        }
        return ResponseCode.RES_SUCCESS;
    }

    public void clearUnread(String contactId, SessionTypeEnum type) {
        Account me = mine();
        Recent r = me == null ? null : me.recents.get(key(contactId, type));
        if (r != null && r.unread > 0) {
            r.unread = 0;
            notifyRecent(r);
        }
    }

    public void notifyRecent(Recent r) {
        if (r != null) {
            List<RecentContact> list = new ArrayList<>();
            list.add(r);
            dispatch(recentObservers, list);
        }
    }

    private static <T> void dispatch(List<Observer<T>> observers, final T event) {
        for (final Observer<T> o : observers) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                o.onEvent(event);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        o.onEvent(event);
                    }
                });
            }
        }
    }

    // ---------------- futures ----------------

    public static <T> AbortableFuture<T> done(final T result) {
        // The callback runs at once inside setCallback on the caller's thread, whereas the SDK
        // calls back later, after the request completes.
        return new AbortableFuture<T>() {
            @Override
            public void setCallback(RequestCallback<T> callback) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    public static <T> AbortableFuture<T> failed(final int code) {
        // As with done, onFailed runs at once inside setCallback, so a failed login is reported
        // before setCallback returns.
        return new AbortableFuture<T>() {
            @Override
            public void setCallback(RequestCallback<T> callback) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }
        };
    }

    // ---------------- records ----------------

    public static class Account implements NimUserInfo {
        public final String account;
        public String token;
        public String name;
        public String avatar;
        public GenderEnum gender = GenderEnum.UNKNOWN;
        public String extension;
        public final List<IMMessage> messages = new CopyOnWriteArrayList<>();
        public final Map<String, Recent> recents = new LinkedHashMap<>();
        public final Set<String> muted = new HashSet<>();

        Account(String account) {
            this.account = account;
        }

        void store(IMMessage m, boolean unread) {
            messages.add(m);
            Recent r = recent(m.getSessionId(), m.getSessionType());
            r.last = m;
            r.time = m.getTime();
            if (unread) {
                r.unread++;
            }
        }

        public Recent recent(String contactId, SessionTypeEnum type) {
            String k = key(contactId, type);
            Recent r = recents.get(k);
            if (r == null) {
                r = new Recent(contactId, type);
                recents.put(k, r);
            }
            return r;
        }

        public void replace(IMMessage m) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getUuid().equals(m.getUuid())) {
                    messages.set(i, m);
                }
            }
        }

        public List<IMMessage> history(String sessionId, SessionTypeEnum type) {
            List<IMMessage> list = new ArrayList<>();
            for (IMMessage m : messages) {
                if (m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                    list.add(m);
                }
            }
            return list;
        }

        public List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            List<IMMessage> all = history(anchor.getSessionId(), anchor.getSessionType());
            List<IMMessage> picked = new ArrayList<>();
            boolean fromNewest = anchor.getTime() == 0 && direction == QueryDirectionEnum.QUERY_OLD;
            for (IMMessage m : all) {
                boolean older = fromNewest || m.getTime() < anchor.getTime();
                boolean newer = m.getTime() > anchor.getTime();
                if (direction == QueryDirectionEnum.QUERY_OLD ? older : newer) {
                    picked.add(m);
                }
            }
            if (picked.size() > limit) {
                picked = direction == QueryDirectionEnum.QUERY_OLD
                        ? new ArrayList<>(picked.subList(picked.size() - limit, picked.size()))
                        : new ArrayList<>(picked.subList(0, limit));
            }
            if (!asc) {
                Collections.reverse(picked);
            }
            return picked;
        }

        public List<RecentContact> recentList() {
            List<RecentContact> list = new ArrayList<RecentContact>(recents.values());
            Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return list;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    public static class Recent implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum type;
        public IMMessage last;
        public long time;
        public int unread;
        private long tag;

        Recent(String contactId, SessionTypeEnum type) {
            this.contactId = contactId;
            this.type = type;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getRecentMessageId() {
            return last == null ? null : last.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last == null ? MsgTypeEnum.undef : last.getMsgType();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getContent() {
            return last == null ? "" : last.getContent();
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return last == null ? null : last.getAttachment();
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }
    }

    public static class TeamRecord {
        public final String id;
        public String name;
        public String icon;
        public String extServer;
        public TeamTypeEnum type = TeamTypeEnum.Advanced;
        public final Set<String> members = new LinkedHashSet<>();

        TeamRecord(String id, String name, String extServer) {
            this.id = id;
            this.name = name;
            this.extServer = extServer;
        }

        /** The team as account sees it (isMyTeam). */
        public Team viewFor(final String account) {
            final boolean mine = account != null && members.contains(account);
            final int count = members.size();
            return new Team() {
                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getName() {
                    return name;
                }

                @Override
                public String getIcon() {
                    return icon;
                }

                @Override
                public TeamTypeEnum getType() {
                    return type;
                }

                @Override
                public int getMemberCount() {
                    return count;
                }

                @Override
                public String getExtServer() {
                    return extServer;
                }

                @Override
                public boolean isMyTeam() {
                    return mine;
                }
            };
        }
    }
}
