// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient: an in-process IM service. Each account connects with
// its token (here: its user id); a sent message is encoded, routed to the target account(s), decoded there by the
// registered message type, stored in each side's conversation history, and handed to the receive listener.
package io.rong.imlib;


import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, RC_CONN_USER_OR_PASSWD_ERROR, RC_NET_UNAVAILABLE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    /** registered message types by object name (MessageTag value) */
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    /** user id -> conversation key -> history, oldest first */
    private static final Map<String, Map<String, List<Message>>> STORE = new LinkedHashMap<>();
    private static OnReceiveMessageListener receiveListener;
    private static int nextMessageId = 1;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        synchronized (STORE) {
            if (!STORE.containsKey(token)) STORE.put(token, new LinkedHashMap<String, List<Message>>());
        }
        INSTANCE.currentUserId = token;
        if (callback != null) callback.onSuccess(token);
    }

    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static void store(String userId, String convKey, Message m) {
        Map<String, List<Message>> convs = STORE.get(userId);
        if (convs == null) STORE.put(userId, convs = new LinkedHashMap<>());
        List<Message> history = convs.get(convKey);
        if (history == null) convs.put(convKey, history = new ArrayList<>());
        history.add(m);
    }

    /** Sends from the current account; private messages go to the target, group messages to every other account. */
    public void sendMessage(Message message, String pushContent, String pushData, ResultCallback<Message> callback) {
        if (currentUserId == null) {
            if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        MessageContent content = message.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        String objectName = tag == null ? content.getClass().getName() : tag.value();
        byte[] wire = content.encode();
        long now = System.currentTimeMillis();
        List<Message> delivered = new ArrayList<>();
        synchronized (STORE) {
            message.setMessageId(nextMessageId++);
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(now);
            message.setObjectName(objectName);
            store(currentUserId, key(message.getConversationType(), message.getTargetId()), message);
            List<String> receivers = new ArrayList<>();
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                receivers.add(message.getTargetId());
            } else {
                for (String u : STORE.keySet()) if (!u.equals(currentUserId)) receivers.add(u);
            }
            for (String receiver : receivers) {
                Message in = new Message();
                in.setMessageId(nextMessageId++);
                in.setConversationType(message.getConversationType());
                in.setTargetId(message.getConversationType() == Conversation.ConversationType.PRIVATE ? currentUserId : message.getTargetId());
                in.setSenderUserId(currentUserId);
                in.setMessageDirection(Message.MessageDirection.RECEIVE);
                in.setSentTime(now);
                in.setObjectName(objectName);
                in.setContent(decode(objectName, wire, content));
                store(receiver, key(in.getConversationType(), in.getTargetId()), in);
                if (receiver.equals(currentUserId)) delivered.add(in);
            }
        }
        if (callback != null) callback.onSuccess(message);
        if (receiveListener != null) {
            for (int i = 0; i < delivered.size(); i++) receiveListener.onReceived(delivered.get(i), delivered.size() - 1 - i);
        }
    }

    private static MessageContent decode(String objectName, byte[] wire, MessageContent fallback) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        if (type == null) return fallback;
        try {
            return type.getConstructor(byte[].class).newInstance((Object) wire);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    /** Conversations of the current account of the given types, latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (STORE) {
            Map<String, List<Message>> convs = currentUserId == null ? null : STORE.get(currentUserId);
            if (convs == null) return result;
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (List<Message> history : convs.values()) {
                Message last = history.get(history.size() - 1);
                if (!wanted.isEmpty() && !wanted.contains(last.getConversationType())) continue;
                Conversation c = new Conversation(last.getConversationType(), last.getTargetId());
                c.setLatestMessage(last);
                result.add(c);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    /** The last count messages of a conversation of the current account, oldest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        synchronized (STORE) {
            Map<String, List<Message>> convs = currentUserId == null ? null : STORE.get(currentUserId);
            List<Message> history = convs == null ? null : convs.get(key(type, targetId));
            if (history == null) return new ArrayList<>();
            return new ArrayList<>(history.subList(Math.max(0, history.size() - count), history.size()));
        }
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (STORE) {
            Map<String, List<Message>> convs = currentUserId == null ? null : STORE.get(currentUserId);
            if (convs != null) {
                for (List<Message> history : convs.values()) {
                    for (Message m : history) {
                        if (m.getMessageId() == messageId) {
                            m.setExtra(value);
                            found = true;
                        }
                    }
                }
            }
        }
        if (callback != null) {
            if (found) callback.onSuccess(true);
            else callback.onError(ErrorCode.UNKNOWN);
        }
    }

}
