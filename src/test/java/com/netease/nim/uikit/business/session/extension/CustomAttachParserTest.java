/*
 * Checks that CustomAttachParser maps every known custom attachment type code to its attachment
 * class. The test packs each code with empty data using packData, parses the result back, and
 * compares the class that comes out. An unknown code must fall back to DefaultCustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** Each custom attachment type code in a received message's JSON parses to its attachment class. */
public class CustomAttachParserTest {

    @Test
    public void eachTypeCodeParsesToItsAttachmentClass() {
        // Each row pairs a type code with the class it must parse to; 99 stands for a code with no
        // mapping, which must give DefaultCustomAttachment.
        Object[][] cases = {
                {CustomAttachmentType.Guess, GuessAttachment.class},
                {CustomAttachmentType.Sticker, StickerAttachment.class},
                {CustomAttachmentType.RTS, RTSAttachment.class},
                {CustomAttachmentType.RedPacket, RedPacketAttachment.class},
                {CustomAttachmentType.OpenedRedPacket, RedPacketOpenedAttachment.class},
                {CustomAttachmentType.CUS_PATIENT, PatientAttachment.class},
                {CustomAttachmentType.CUS_QUESTIONNAIRE, QuestionNaireAttachment.class},
                {CustomAttachmentType.CUS_LIFE, LifeNumberAttachment.class},
                {CustomAttachmentType.CUS_BUSINESS_CARD, BusinessCardAttachment.class},
                {CustomAttachmentType.CUS_REGISTER, RegisterAttachment.class},
                {CustomAttachmentType.CUS_SYSTEM, SystemNotifyAttachment.class},
                {CustomAttachmentType.CUS_TIP, CustomTipAttachment.class},
                {CustomAttachmentType.CUS_PRESCRIPTION, PrescriptionAttachment.class},
                {CustomAttachmentType.CUS_COMMON_INFO, CommonInfoAttachment.class},
                {CustomAttachmentType.CUS_AV, CusAVAttachment.class},
                {CustomAttachmentType.CUS_SHARE, ShareAttachment.class},
                {CustomAttachmentType.SnapChat, SnapChatAttachment.class},
                {99, DefaultCustomAttachment.class},
        };
        CustomAttachParser parser = new CustomAttachParser();
        for (Object[] c : cases) {
            // Round trip through the parser's own packData with empty data, so every attachment
            // class must accept an empty payload.
            Object parsed = parser.parse(CustomAttachParser.packData((Integer) c[0], new JSONObject()));
            // The type code is put in each message, so a failure names the row that broke.
            assertNotNull("type " + c[0], parsed);
            assertEquals("type " + c[0], c[1], parsed.getClass());
        }
    }
}
