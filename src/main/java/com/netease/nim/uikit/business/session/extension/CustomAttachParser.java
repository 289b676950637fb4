/*
 * Turns the JSON stored for a custom message back into an attachment object, and builds that JSON
 * for outgoing ones. The envelope is an object with an integer "type" and an optional "data"
 * object. parse picks a class from the type and hands data to it. packData, called by
 * CustomAttachment.toJson and SnapChatAttachment.toJson, writes the same shape.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing "type" makes unboxing throw and malformed JSON throws in parseObject; both
            // land in the catch, so parse returns null.
            int type = object.getInteger(KEY_TYPE);
            // Null when the envelope has no "data"; fromJson then skips parseData and the
            // attachment keeps default fields.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
            case CustomAttachmentType.Guess:
                attachment = new GuessAttachment();
                break;
            case CustomAttachmentType.SnapChat:
                // SnapChatAttachment is a FileAttachment, not a CustomAttachment, so it is built
                // straight from data and returned, skipping fromJson; null data makes its load
                // throw and parse returns null.
                return new SnapChatAttachment(data);
            case CustomAttachmentType.Sticker:
                attachment = new StickerAttachment();
                break;
            case CustomAttachmentType.RTS:
                attachment = new RTSAttachment();
                break;
            case CustomAttachmentType.RedPacket:
                attachment = new RedPacketAttachment();
                break;
            case CustomAttachmentType.OpenedRedPacket:
                attachment = new RedPacketOpenedAttachment();
                break;
            case CustomAttachmentType.CUS_PATIENT:
                attachment = new PatientAttachment();
                break;
            case CustomAttachmentType.CUS_QUESTIONNAIRE:
                attachment = new QuestionNaireAttachment();
                break;
            case CustomAttachmentType.CUS_LIFE:
                attachment = new LifeNumberAttachment();
                break;
            case CustomAttachmentType.CUS_BUSINESS_CARD:
                attachment = new BusinessCardAttachment();
                break;
            case CustomAttachmentType.CUS_REGISTER:
                attachment = new RegisterAttachment();
                break;
            case CustomAttachmentType.CUS_SYSTEM:
                attachment = new SystemNotifyAttachment();
                break;
            case CustomAttachmentType.CUS_TIP:
                attachment = new CustomTipAttachment();
                break;
            case CustomAttachmentType.CUS_PRESCRIPTION:
                attachment = new PrescriptionAttachment();
                break;
            case CustomAttachmentType.CUS_COMMON_INFO:
                attachment = new CommonInfoAttachment();
                break;
            case CustomAttachmentType.CUS_AV:
                attachment = new CusAVAttachment();
                break;
            case CustomAttachmentType.CUS_SHARE:
                attachment = new ShareAttachment();
                break;
            default:
                // Any type not listed, such as 99, still yields an attachment rather than null.
                attachment = new DefaultCustomAttachment();
                break;
            }
            // attachment is already assigned here, so if fromJson throws, the catch swallows it
            // and the partly filled attachment is returned.
            attachment.fromJson(data);
        } catch (Exception e) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the result is just {"type":N}, which parse reads back with null data.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
