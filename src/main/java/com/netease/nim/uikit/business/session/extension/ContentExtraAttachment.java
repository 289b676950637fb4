/*
 * Base for custom IM attachments whose payload is a content string and an extra string, read by
 * parseData and written by packData under the same two keys so a message round-trips. Subclasses
 * only choose the type code.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 携带 content（文字）与 extra（业务 JSON 字符串）的自定义消息附件
 */
public abstract class ContentExtraAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_EXTRA = "extra";

    private String content;
    private String extra;

    protected ContentExtraAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson getString returns null for an absent key, so missing fields stay null instead
        // of failing.
        content = data.getString(KEY_CONTENT);
        extra = data.getString(KEY_EXTRA);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, content);
        data.put(KEY_EXTRA, extra);
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
