// Stand-in for the NetEase IM SDK (com.netease.nimlib): a chat message. Declares the methods the app's
// CustomIMMessage overrides (SDK 8.x shape); IMMessageImpl is the SDK's own implementation.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    void setDirect(MsgDirectionEnum direct);

    MsgDirectionEnum getDirect();

    void setContent(String content);

    String getContent();

    long getTime();

    void setFromAccount(String account);

    String getFromAccount();

    void setAttachment(MsgAttachment attachment);

    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    String getAttachStr();

    int getTeamMsgAckCount();

    int getTeamMsgUnAckCount();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    void setAttachStatus(AttachStatusEnum ase);

    Boolean isChecked();

    void setChecked(Boolean isChecked);

    String getEnv();

    void setEnv(String env);

    MemberPushOption getMemberPushOption();

    void setMemberPushOption(MemberPushOption memberPushOption);

    boolean isDeleted();

    boolean isRemoteRead();

    boolean isSessionUpdate();

    void setSessionUpdate(boolean update);

    NIMAntiSpamOption getNIMAntiSpamOption();

    void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption);

    boolean isTheSame(NIMMessage nimMessage);

    long getServerId();

    int getSubtype();

    void setSubtype(int subtype);

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);

    void setPushContent(String pushContent);

    String getPushContent();

    Map<String, Object> getPushPayload();

    void setPushPayload(Map<String, Object> payload);

    boolean isInBlackList();

    void setMsgAck();

    boolean hasSendAck();

    boolean needMsgAck();

    void setClientAntiSpam(boolean clientAntiSpam);

    void setForceUploadFile(boolean forceUploadFile);

    int getFromClientType();

    String getFromNick();

    String getCallbackExtension();

    String getYidunAntiCheating();

    void setYidunAntiCheating(String yidunAntiCheating);

    String getYidunAntiSpamExt();

    void setYidunAntiSpamExt(String yidunAntiSpamExt);

    MsgThreadOption getThreadOption();

    void setThreadOption(NIMMessage referenceMessage);

    boolean isThread();

    String getYidunAntiSpamRes();

    long getQuickCommentUpdateTime();
}
