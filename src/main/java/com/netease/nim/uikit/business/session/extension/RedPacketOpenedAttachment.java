/*
 * Attachment recording that one account opened another's red packet, with a flag for whether the
 * packet is used up, plus a summary line built from the viewer's perspective.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 领取红包消息附件
 */
public class RedPacketOpenedAttachment extends CustomAttachment {

    private static final String KEY_SEND = "sendPacketId";
    private static final String KEY_OPEN = "openPacketId";
    private static final String KEY_RP_ID = "redPacketId";
    private static final String KEY_DONE = "isGetDone";

    private String sendAccount;
    private String openAccount;
    private String redPacketId;
    private boolean isRpGetDone;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString(KEY_SEND);
        openAccount = data.getString(KEY_OPEN);
        redPacketId = data.getString(KEY_RP_ID);
        // getBooleanValue gives false when the key is absent, so the used-up note is not shown.
        isRpGetDone = data.getBooleanValue(KEY_DONE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SEND, sendAccount);
        data.put(KEY_OPEN, openAccount);
        data.put(KEY_RP_ID, redPacketId);
        data.put(KEY_DONE, isRpGetDone);
        return data;
    }

    /**
     * 会话列表中的摘要，以当前账号的视角描述谁领取了谁的红包
     */
    public String getDesc(SessionTypeEnum sessionType, String targetId) {
        String me = NimUIKit.getAccount();
        // Each account shows as 你 when it is the logged-in one, otherwise as its P2P display name
        // from UserInfoHelper.
        String sender = me != null && me.equals(sendAccount) ? "你" : UserInfoHelper.getUserTitleName(sendAccount, SessionTypeEnum.P2P);
        String opener = me != null && me.equals(openAccount) ? "你" : UserInfoHelper.getUserTitleName(openAccount, SessionTypeEnum.P2P);
        // Opening your own packet relabels the sender as 自己, giving 你领取了自己的红包.
        if (me != null && me.equals(sendAccount) && me.equals(openAccount)) {
            sender = "自己";
        }
        // The used-up note is added only when the viewer sent the packet; e.g. sender me, opener
        // B, done gives B领取了你的红包，你的红包已被领完.
        return opener + "领取了" + sender + "的红包" + (isRpGetDone && me != null && me.equals(sendAccount) ? "，你的红包已被领完" : "");
    }
}
