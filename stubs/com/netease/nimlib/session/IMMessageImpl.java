// Stand-in for the NetEase IM SDK (com.netease.nimlib): the SDK's own IMMessage, built by MessageBuilder
// and routed by NimServer. The methods that nothing calls (IMMessage declares them for the app's
// CustomIMMessage) keep nothing and answer a neutral value.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.NIMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage, NIMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType = MsgTypeEnum.text;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private String content;
    private long time;
    private String fromAccount;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;

    /** A copy as another account stores it: same uuid, content and extensions; attachment set by the caller. */
    public IMMessageImpl copy() {
        IMMessageImpl m = new IMMessageImpl();
        m.uuid = uuid;
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.msgType = msgType;
        m.status = status;
        m.direct = direct;
        m.content = content;
        m.time = time;
        m.fromAccount = fromAccount;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        return m;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return AttachStatusEnum.def;
    }

    @Override
    public String getAttachStr() {
        return null;
    }

    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum ase) {
    }

    @Override
    public Boolean isChecked() {
        return null;
    }

    @Override
    public void setChecked(Boolean isChecked) {
    }

    @Override
    public String getEnv() {
        return null;
    }

    @Override
    public void setEnv(String env) {
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public boolean isRemoteRead() {
        return false;
    }

    @Override
    public boolean isSessionUpdate() {
        return true;
    }

    @Override
    public void setSessionUpdate(boolean update) {
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {
    }

    @Override
    public boolean isTheSame(NIMMessage nimMessage) {
        return false;
    }

    @Override
    public long getServerId() {
        return 0;
    }

    @Override
    public int getSubtype() {
        return 0;
    }

    @Override
    public void setSubtype(int subtype) {
    }

    @Override
    public CustomMessageConfig getConfig() {
        return null;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
    }

    @Override
    public void setPushContent(String pushContent) {
    }

    @Override
    public String getPushContent() {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return null;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
    }

    @Override
    public boolean isInBlackList() {
        return false;
    }

    @Override
    public void setMsgAck() {
    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    @Override
    public void setClientAntiSpam(boolean clientAntiSpam) {
    }

    @Override
    public void setForceUploadFile(boolean forceUploadFile) {
    }

    /**
     * Always 1 here, whatever client sent the message; the SDK reports the sender's actual client
     * type.
     */
    @Override
    public int getFromClientType() {
        return 1;
    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public String getCallbackExtension() {
        return null;
    }

    @Override
    public String getYidunAntiCheating() {
        return null;
    }

    @Override
    public void setYidunAntiCheating(String yidunAntiCheating) {
    }

    @Override
    public String getYidunAntiSpamExt() {
        return null;
    }

    @Override
    public void setYidunAntiSpamExt(String yidunAntiSpamExt) {
    }

    @Override
    public MsgThreadOption getThreadOption() {
        return null;
    }

    @Override
    public void setThreadOption(NIMMessage referenceMessage) {
    }

    @Override
    public boolean isThread() {
        return false;
    }

    @Override
    public String getYidunAntiSpamRes() {
        return null;
    }

    @Override
    public long getQuickCommentUpdateTime() {
        return 0;
    }

    @Override
    public String toString() {
        return "IMMessage{" + fromAccount + "->" + sessionType + ":" + sessionId + ", " + msgType + ", " + content + "}";
    }
}
