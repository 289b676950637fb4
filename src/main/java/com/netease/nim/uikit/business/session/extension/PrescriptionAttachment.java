/*
 * Prescription card: a ContentExtraAttachment differing only by its CUS_PRESCRIPTION type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 电子处方卡片，extra 为处方 JSON
 */
public class PrescriptionAttachment extends ContentExtraAttachment {

    public PrescriptionAttachment() {
        super(CustomAttachmentType.CUS_PRESCRIPTION);
    }
}
