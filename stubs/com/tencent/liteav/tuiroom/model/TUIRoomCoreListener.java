// Stand-in for Tencent TUIRoom com.tencent.liteav.tuiroom.model.TUIRoomCoreListener: the meeting room's events.
package com.tencent.liteav.tuiroom.model;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.List;

public interface TUIRoomCoreListener {
    void onError(int errCode, String errMsg);

    void onDestroyRoom();

    void onUserVoiceVolume(String userId, int volume);

    void onRoomMasterChanged(String previousUserId, String currentUserId);

    void onRemoteUserEnter(String userId);

    void onRemoteUserLeave(String userId);

    void onRemoteUserCameraAvailable(String userId, boolean available);

    void onRemoteUserScreenVideoAvailable(String userId, boolean available);

    void onRemoteUserAudioAvailable(String userId, boolean available);

    void onRemoteUserEnterSpeechState(String userId);

    void onRemoteUserExitSpeechState(String userId);

    void onReceiveChatMessage(String userId, String message);

    void onReceiveRoomCustomMsg(String userId, String data);

    void onReceiveSpeechInvitation(String userId);

    void onReceiveInvitationCancelled(String userId);

    void onReceiveSpeechApplication(String userId);

    void onSpeechApplicationCancelled(String userId);

    void onSpeechApplicationForbidden(boolean isForbidden);

    void onOrderedToExitSpeechState(String userId);

    void onCallingRollStarted(String userId);

    void onCallingRollStopped(String userId);

    void onMemberReplyCallingRoll(String userId);

    void onChatRoomMuted(boolean muted);

    void onMicrophoneMuted(boolean muted);

    void onCameraMuted(boolean muted);

    void onReceiveKickedOff(String userId);

    void onStatistics(TRTCStatistics statistics);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onScreenCaptureStarted();

    void onScreenCaptureStopped(int reason);
}
