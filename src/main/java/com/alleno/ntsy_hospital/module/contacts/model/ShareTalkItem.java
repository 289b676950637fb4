/*
 * Carries the fields for one list entry that points at a conversation target: display name,
 * department, target and employee ids, a type string, a Rong IM conversation type, an avatar and
 * extra text, plus a flag for showing an index. Every setter returns the same object, so an item
 * can be built in one chained expression. Nothing in the class checks or links the fields; for
 * example, type and conversationType are set independently.
 */
package com.alleno.ntsy_hospital.module.contacts.model;

import io.rong.imlib.model.Conversation;

public class ShareTalkItem {
    /**
     * The three type constants are plain strings, and the type field is a free String, so nothing
     * here limits it to these values.
     */
    public final static String PRIVATE = "private";
    public final static String GROUP = "group";
    public final static String NORMAL = "normal";
    private String name;
    private String dept_name;
    private String targetId;
    private String type;
    private String employee_id;
    private Conversation.ConversationType conversationType;
    /**
     * Typed as Object, so callers may store any kind of image source and must cast it when
     * reading.
     */
    private Object avatar;
    private String extra;
    /**
     * Stays false until setShowIndex(true) is called.
     */
    private boolean showIndex;

    public String getDept_name() {
        return dept_name;
    }

    /**
     * Setters return this so calls chain, e.g. new
     * ShareTalkItem().setName(n).setTargetId(id).setType(ShareTalkItem.GROUP).
     */
    public ShareTalkItem setDept_name(String dept_name) {
        this.dept_name = dept_name;
        return this;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public ShareTalkItem setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public ShareTalkItem setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ShareTalkItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getType() {
        return type;
    }

    public ShareTalkItem setType(String type) {
        this.type = type;
        return this;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public ShareTalkItem setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public Object getAvatar() {
        return avatar;
    }

    public ShareTalkItem setAvatar(Object avatar) {
        this.avatar = avatar;
        return this;
    }

    public boolean isShowIndex() {
        return showIndex;
    }

    public ShareTalkItem setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public ShareTalkItem setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
