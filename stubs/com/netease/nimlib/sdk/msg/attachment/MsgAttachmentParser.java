// Stand-in for the NetEase IM SDK (com.netease.nimlib): parser of custom attachments registered with MsgService.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
