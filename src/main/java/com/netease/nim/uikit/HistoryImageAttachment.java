/*
 * Wraps an already uploaded image as an SDK ImageAttachment addressed by URL.
 */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * 历史消息中的图片附件：图片已在服务器上，pictureUrl 为其地址
 */
public class HistoryImageAttachment extends ImageAttachment {

    private String pictureUrl;

    public HistoryImageAttachment(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        // Also sets the inherited url, so SDK code reading it and getPictureUrl see the same
        // address.
        setUrl(pictureUrl);
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
