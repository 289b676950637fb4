// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient: the IM client of the kit. The app registers its
// message types and reads conversations, but never connects (no token is fetched anywhere), so there is no current
// user: conversation lists and histories are empty and a message extra can't be set.
package io.rong.imlib;


import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    /**
     * This callback is empty here, unlike RongIMClient's ResultCallback with its onSuccess and
     * onError, and setMessageExtra below never calls it, so a caller never learns an outcome.
     */
    public static abstract class ResultCallback<T> {
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Checks the type's @MessageTag; nothing is received without a connection, so no type is looked up. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) throw new IllegalArgumentException(type + " has no @MessageTag");
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Conversations of the current account of the given types, latest first: none without a connection. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        return new ArrayList<>();
    }

    /** The last count messages of a conversation of the current account, oldest first: none without a connection. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        return new ArrayList<>();
    }

    /** Without a connection there is no message to set the extra on. */
    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
    }
}
