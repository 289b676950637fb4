package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Conversation descriptor with a title, a target id and an int type, set through chainable
 * setters.
 */
public class BridgeConversation {

    String title;
    String targetId;
    int type;

    public String getTitle() {
        return title;
    }

    public BridgeConversation setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * getId and setId read and write the targetId field.
     */
    public String getId() {
        return targetId;
    }

    public BridgeConversation setId(String id) {
        this.targetId = id;
        return this;
    }

    public int getType() {
        return type;
    }

    public BridgeConversation setType(int type) {
        this.type = type;
        return this;
    }

}
