/*
 * Stores a chat message as plain fields behind the NIM SDK's IMMessage interface, so a message can
 * be built by hand and passed to code that expects an IMMessage. Values move only from setters
 * into fields and straight back out through getters. No method reads another field, checks its
 * input or depends on call order. Session type starts as Team, and every other stored field starts
 * at its Java default of null or 0 until its setter is called.
 */
package com.alleno.ntsy_hospital.module.message.nimmessage;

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

import java.util.Map;

public class CustomIMMessage implements IMMessage {

    /**
     * Message kind reported by getMsgType; no constructor sets it, so it stays null until
     * setMsgTypeEnum is called.
     */
    private MsgTypeEnum mMsgTypeEnum;
    /**
     * Defaults to Team, so an instance whose setSessionType is never called reports itself as a
     * team session.
     */
    private SessionTypeEnum mTypeEnum = SessionTypeEnum.Team;
    /**
     * Sender account, written by setFromAccount and read back unchanged by getFromAccount; null
     * until set.
     */
    private String fromAccount;
    /**
     * Message time stored exactly as passed to setTime, with no unit conversion here; it reads 0
     * until set.
     */
    private long time;
    /**
     * Message text kept as given, with no trimming or null check, and returned as-is by
     * getContent.
     */
    private String content;
    /**
     * Direction set through setDirect; it stays null until then, so any code branching on
     * getDirect has to allow for null.
     */
    private MsgDirectionEnum mMsgDirectionEnum;
    /**
     * Attachment held by reference: getAttachment hands back the same object passed to
     * setAttachment, so later changes made to that object show through.
     */
    private MsgAttachment mMsgAttachment;
    /**
     * Send or receive status; null until setStatus is called.
     */
    private MsgStatusEnum mMsgStatusEnum;
    /**
     * Conversation identifier, assignable only through setSessionId.
     */
    private String sessionId;
    /**
     * Message identifier; nothing in this class generates one, so it is null until setUuid is
     * called.
     */
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * Like setUuid, this setter exists only on the concrete class, not on IMMessage.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return mTypeEnum;
    }

    /**
     * Replaces the Team default; passing null makes getSessionType return null.
     */
    public void setSessionType(SessionTypeEnum typeEnum) {
        this.mTypeEnum = typeEnum;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return mMsgTypeEnum;
    }

    /**
     * Named differently from the interface getter getMsgType, and it is the only way to set the
     * message kind.
     */
    public void setMsgTypeEnum(MsgTypeEnum msgTypeEnum) {
        mMsgTypeEnum = msgTypeEnum;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return mMsgStatusEnum;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.mMsgStatusEnum = status;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.mMsgDirectionEnum = direct;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return mMsgDirectionEnum;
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

    /**
     * Setter on the concrete class only; the interface exposes just getTime.
     */
    public void setTime(long time) {
        this.time = time;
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
        this.mMsgAttachment = attachment;
    }

    @Override
    public MsgAttachment getAttachment() {
        return mMsgAttachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return null;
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
        return null;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {

    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return null;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {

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
        return false;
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

    @Override
    public int getFromClientType() {
        return 0;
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
}
