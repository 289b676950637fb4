/*
 * Extends the RongCloud conversation list adapter so that each row's preview text is decrypted
 * before it is displayed. Every getItem call goes through getConversation, which takes the base
 * item and, for text messages only, replaces the shown content with the AES-decrypted message
 * body. Other message types pass through unchanged.
 */
package com.alleno.ntsy_hospital.module.message.adapter;

import android.content.Context;
import android.text.SpannableString;

import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.util.AESCryptUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class ConversationListAdapter extends io.rong.imkit.widget.adapter.ConversationListAdapter {
    

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    public UIConversation getItem(int position) {
        // Any getItem call, including calls the base class makes through this override, returns
        // the decrypted item.
        return getConversation(position);
    }

    /**
     * 扩展 uiconversation 返回值，判断消息类型替换显示内容
     */
    public UIConversation getConversation(int position) {
        UIConversation uiConversation = super.getItem(position);
        if (uiConversation == null) {
            return null;
        }
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent instanceof TextMessage) {
            XLog.error("ZdConversationListAdapter");
            // Decryption reads the message content, not the shown text, so repeated fetches do not
            // decrypt twice. The plaintext is stored on the same UIConversation object.
            String content = AESCryptUtils.decrypt(((TextMessage) messageContent).getContent());
            SpannableString spannableString = new SpannableString(content);
            uiConversation.setConversationContent(spannableString);
        }

        return uiConversation;
    }

}
