// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIConversation: a conversation as the conversation list shows it.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class UIConversation {
    private final Conversation conversation;
    private Spannable conversationContent;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /** Builds the item with the summary its message template gives, or the text of a text message. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation(conversation);
        MessageContent content = conversation.getLatestMessageContent();
        IContainerItemProvider.MessageProvider provider = content == null || RongContext.getInstance() == null ? null
                : RongContext.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            ui.conversationContent = provider.getContentSummary(content);
        } else if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            ui.conversationContent = new SpannableString(text == null ? "" : text);
        }
        return ui;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessageContent();
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }
}
