/*
 * Doctor business card: a ContentExtraAttachment differing only by its CUS_BUSINESS_CARD type
 * code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 医生名片，extra 为医生信息 JSON
 */
public class BusinessCardAttachment extends ContentExtraAttachment {

    public BusinessCardAttachment() {
        super(CustomAttachmentType.CUS_BUSINESS_CARD);
    }
}
