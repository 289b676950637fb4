/*
 * Share card holding a title, description, image URL and link, packed and parsed under the same
 * four keys so the card survives a round trip; getters expose the parsed values.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享卡片消息附件（H5 页面分享：标题、描述、图片、链接）
 */
public class ShareAttachment extends CustomAttachment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";
    private static final String KEY_IMG_URL = "imgUrl";
    private static final String KEY_LINK = "link";

    private String title;
    private String desc;
    private String imgUrl;
    private String link;

    public ShareAttachment() {
        super(CustomAttachmentType.CUS_SHARE);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Absent keys become null via getString, so any part of a card may be missing and callers
        // must null-check.
        title = data.getString(KEY_TITLE);
        desc = data.getString(KEY_DESC);
        imgUrl = data.getString(KEY_IMG_URL);
        link = data.getString(KEY_LINK);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_DESC, desc);
        data.put(KEY_IMG_URL, imgUrl);
        data.put(KEY_LINK, link);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
