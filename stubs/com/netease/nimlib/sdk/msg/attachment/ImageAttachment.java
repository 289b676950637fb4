// Stand-in for the NetEase IM SDK (com.netease.nimlib): image attachment of an image message.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
    public ImageAttachment() {
    }

    public ImageAttachment(String attach) {
        fromJson(com.alibaba.fastjson.JSON.parseObject(attach));
    }
}
