/*
 * Getter-only holder for a questionnaire message's extra: title, body text, image URL and target
 * URL. The fields stay null unless field-level deserialisation fills them.
 */
package cn.rongcloud.contactcard.patient.model;

/**
 * 问卷消息的 extra
 */
public class QuestionnaireExtraBean {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
