/*
 * Holds one "text" string, read by parseData and written back by packData inside the CUS_TIP
 * envelope.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 提示条消息附件
 */
public class CustomTipAttachment extends CustomAttachment {

    private static final String KEY_text = "text";

    private String text;

    public CustomTipAttachment() {
        super(CustomAttachmentType.CUS_TIP);
    }

    @Override
    protected void parseData(JSONObject data) {
        text = data.getString(KEY_text);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // fastjson drops null values by default when serializing, so an unset text leaves the data
        // object empty.
        data.put(KEY_text, text);
        return data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
