/*
 * Patient card: a ContentExtraAttachment differing only by its CUS_PATIENT type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 就诊人卡片，extra 为患者列表 JSON
 */
public class PatientAttachment extends ContentExtraAttachment {

    public PatientAttachment() {
        super(CustomAttachmentType.CUS_PATIENT);
    }
}
