/*
 * Call record: a ContentExtraAttachment differing only by its CUS_AV type code.
 */
package com.netease.nim.uikit.business.session.extension;

/**
 * 音视频通话记录，extra 为通话信息 JSON
 */
public class CusAVAttachment extends ContentExtraAttachment {

    public CusAVAttachment() {
        super(CustomAttachmentType.CUS_AV);
    }
}
