// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.Conversation: one conversation of the current account.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"),
        CHATROOM("chatroom"), CUSTOMER_SERVICE("customer_service"), SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"), PUBLIC_SERVICE("public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Nothing sets these fields in this stub, so every getter gives null, unlike the conversations
     * the SDK fills from its store.
     */
    private ConversationType conversationType;
    private String targetId;
    private Message latestMessage;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessageContent() {
        return latestMessage == null ? null : latestMessage.getContent();
    }
}
