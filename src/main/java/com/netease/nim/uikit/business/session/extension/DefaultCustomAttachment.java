/*
 * Fallback attachment with type code 0 that keeps any payload as JSON text.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 未知类型的自定义消息附件，原样保留 data
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Kept as a string and reparsed in packData, so unknown keys round-trip; before any parse,
        // packData returns null.
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return content == null ? null : JSONObject.parseObject(content);
    }
}
