/*
 * Getter-only holder for the content text and URL of a card message's extra; with no setters, its
 * values can only arrive through field-level deserialisation.
 */
package cn.rongcloud.contactcard.patient.model;

/**
 * 挂号卡片消息的 extra
 */
public class CardExtraBean {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
