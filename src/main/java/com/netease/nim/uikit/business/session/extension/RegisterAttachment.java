/*
 * Registration card: a ContentExtraAttachment differing only by its CUS_REGISTER type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 挂号卡片，extra 为卡片 JSON
 */
public class RegisterAttachment extends ContentExtraAttachment {

    public RegisterAttachment() {
        super(CustomAttachmentType.CUS_REGISTER);
    }
}
