/*
 * Interactive info card: a ContentExtraAttachment differing only by its CUS_COMMON_INFO type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 普通互动消息卡片，extra 为卡片 JSON
 */
public class CommonInfoAttachment extends ContentExtraAttachment {

    public CommonInfoAttachment() {
        super(CustomAttachmentType.CUS_COMMON_INFO);
    }
}
