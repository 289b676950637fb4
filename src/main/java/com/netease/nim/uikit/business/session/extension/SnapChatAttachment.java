/*
 * Stores a file reference (path, md5, url, size) for a snap-chat message and converts it to and
 * from the envelope with type SnapChat. It fills fields inherited from the SDK's FileAttachment,
 * so it builds the envelope itself rather than through CustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚自定义消息。
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject object) {
        load(object);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // The local path goes only into the stored form (send false), never into the sent one;
            // md5 is left out when empty.
            if (!send && !TextUtils.isEmpty(path)) {
                json.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                json.put(KEY_MD5, md5);
            }
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, json);
    }

    private void load(JSONObject object) {
        path = object.getString(KEY_PATH);
        md5 = object.getString(KEY_MD5);
        url = object.getString(KEY_URL);
        // An absent size becomes 0 rather than failing on unboxing.
        size = object.containsKey(KEY_SIZE) ? object.getLong(KEY_SIZE) : 0;
    }
}
