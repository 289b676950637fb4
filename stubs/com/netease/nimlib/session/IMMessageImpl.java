// Stand-in for the NetEase IM SDK (com.netease.nimlib): the SDK's own IMMessage, built by MessageBuilder
// and routed by NimServer.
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
    private long serverId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType = MsgTypeEnum.text;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String content;
    private long time;
    private String fromAccount;
    private String fromNick;
    private MsgAttachment attachment;
    private String attachStr;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private Map<String, Object> pushPayload;
    private String pushContent;
    private CustomMessageConfig config;
    private MemberPushOption memberPushOption;
    private NIMAntiSpamOption antiSpamOption;
    private Boolean checked;
    private String env;
    private int subtype;
    private boolean sessionUpdate = true;
    private boolean remoteRead;
    private boolean needAck;
    private String yidunAntiCheating;
    private String yidunAntiSpamExt;

    /** A copy as another account stores it: same uuid, content and extensions; attachment set by the caller. */
    public IMMessageImpl copy() {
        IMMessageImpl m = new IMMessageImpl();
        m.uuid = uuid;
        m.serverId = serverId;
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.msgType = msgType;
        m.status = status;
        m.direct = direct;
        m.content = content;
        m.time = time;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.attachStr = attachStr;
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.pushContent = pushContent;
        m.config = config;
        m.subtype = subtype;
        m.env = env;
        return m;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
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

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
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
        return attachStatus;
    }

    @Override
    public String getAttachStr() {
        return attachment != null ? attachment.toJson(false) : attachStr;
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
        this.attachStatus = ase;
    }

    @Override
    public Boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(Boolean isChecked) {
        this.checked = isChecked;
    }

    @Override
    public String getEnv() {
        return env;
    }

    @Override
    public void setEnv(String env) {
        this.env = env;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {
        this.memberPushOption = memberPushOption;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    @Override
    public boolean isSessionUpdate() {
        return sessionUpdate;
    }

    @Override
    public void setSessionUpdate(boolean update) {
        this.sessionUpdate = update;
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return antiSpamOption;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {
        this.antiSpamOption = nimAntiSpamOption;
    }

    @Override
    public boolean isTheSame(NIMMessage nimMessage) {
        return nimMessage instanceof IMMessage && uuid.equals(((IMMessage) nimMessage).getUuid());
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public int getSubtype() {
        return subtype;
    }

    @Override
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
        this.pushPayload = payload;
    }

    @Override
    public boolean isInBlackList() {
        return false;
    }

    @Override
    public void setMsgAck() {
        needAck = true;
    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public boolean needMsgAck() {
        return needAck;
    }

    @Override
    public void setClientAntiSpam(boolean clientAntiSpam) {
    }

    @Override
    public void setForceUploadFile(boolean forceUploadFile) {
    }

    @Override
    public int getFromClientType() {
        return 1;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public String getCallbackExtension() {
        return null;
    }

    @Override
    public String getYidunAntiCheating() {
        return yidunAntiCheating;
    }

    @Override
    public void setYidunAntiCheating(String yidunAntiCheating) {
        this.yidunAntiCheating = yidunAntiCheating;
    }

    @Override
    public String getYidunAntiSpamExt() {
        return yidunAntiSpamExt;
    }

    @Override
    public void setYidunAntiSpamExt(String yidunAntiSpamExt) {
        this.yidunAntiSpamExt = yidunAntiSpamExt;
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
