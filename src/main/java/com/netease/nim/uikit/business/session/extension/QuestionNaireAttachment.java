/*
 * Questionnaire card: a ContentExtraAttachment differing only by its CUS_QUESTIONNAIRE type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 健康问卷卡片，extra 为问卷 JSON
 */
public class QuestionNaireAttachment extends ContentExtraAttachment {

    public QuestionNaireAttachment() {
        super(CustomAttachmentType.CUS_QUESTIONNAIRE);
    }
}
