/*
 * Base for custom attachments: subclasses supply parseData and packData, and this class wraps
 * their output in the type/data envelope built by CustomAttachParser.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件Base类. 开发者需要将自己工程内的自定义消息附件都继承该类
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so stored and sent forms are identical.
        return CustomAttachParser.packData(type, packData());
    }

    public void fromJson(JSONObject data) {
        // The null check lets each subclass's parseData assume a non-null object.
        if (data != null) {
            parseData(data);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 解析附件内容
     *
     * @param data
     */
    protected abstract void parseData(JSONObject data);

    /**
     * 生成该附件的发送内容
     *
     * @return 返回生成的内容
     */
    protected abstract JSONObject packData();

}
