// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtension: the conversation's input bar; here a row of the
// extension modules' plugins for its conversation.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean expanded;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isExtensionExpanded() {
        return expanded;
    }

    /**
     * Only sets the flag that isExtensionExpanded reports; no board view appears, unlike IMKit,
     * where this opens the plugin board.
     */
    public void showPluginBoard() {
        expanded = true;
    }

    public void collapseExtension() {
        expanded = false;
    }
}
