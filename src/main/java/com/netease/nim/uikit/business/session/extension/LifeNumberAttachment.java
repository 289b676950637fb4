/*
 * Life-number message: a ContentExtraAttachment differing only by its CUS_LIFE type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 生命数字消息
 */
public class LifeNumberAttachment extends ContentExtraAttachment {

    public LifeNumberAttachment() {
        super(CustomAttachmentType.CUS_LIFE);
    }
}
