// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIMessage: a message as a conversation screen shows it.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public void setExtra(String extra) {
        message.setExtra(extra);
    }

    public SpannableStringBuilder getTextMessageContent() {
        MessageContent content = message.getContent();
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent() : null;
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
