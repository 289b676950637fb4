// Stand-in for Tencent TUIRoom's meeting screen com.tencent.liteav.tuiroom.ui.RoomMainActivity: enters the room given
// in its extras ("room_id", "user_id"), lists the members as the room reports them, goes to the floating window on
// back, and leaves the room on close.
package com.tencent.liteav.tuiroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.liteav.tuiroom.model.TUIRoomCore;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreListener;
import com.tencent.liteav.tuiroom.ui.float_window.TUIRoomFloatVideoWindowService;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.List;

public class RoomMainActivity extends Activity implements TUIRoomCoreListener {
    private TextView membersView;
    private TUIRoomCore roomCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        membersView = new TextView(this);
        setContentView(membersView);
        roomCore = TUIRoomCore.getInstance(this);
        roomCore.setListener(this);
        roomCore.enterRoom(getIntent().getStringExtra("room_id"), getIntent().getStringExtra("user_id"), (code, msg) -> {
            if (code != 0) onError(code, msg);
            showMembers();
        });
    }

    private void showMembers() {
        membersView.setText(String.join("\n", roomCore.getRoomMembers()));
    }

    @Override
    public void onBackPressed() {
        TUIRoomFloatVideoWindowService.showFloatView(this);
    }

    @Override
    protected void onDestroy() {
        roomCore.leaveRoom(null);
        super.onDestroy();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        membersView.setText(errCode + ": " + errMsg);
    }

    @Override
    public void onDestroyRoom() {
        finish();
    }

    @Override
    public void onUserVoiceVolume(String userId, int volume) {
    }

    @Override
    public void onRoomMasterChanged(String previousUserId, String currentUserId) {
    }

    @Override
    public void onRemoteUserEnter(String userId) {
        showMembers();
    }

    @Override
    public void onRemoteUserLeave(String userId) {
        showMembers();
    }

    @Override
    public void onRemoteUserCameraAvailable(String userId, boolean available) {
    }

    @Override
    public void onRemoteUserScreenVideoAvailable(String userId, boolean available) {
    }

    @Override
    public void onRemoteUserAudioAvailable(String userId, boolean available) {
    }

    @Override
    public void onRemoteUserEnterSpeechState(String userId) {
    }

    @Override
    public void onRemoteUserExitSpeechState(String userId) {
    }

    @Override
    public void onReceiveChatMessage(String userId, String message) {
    }

    @Override
    public void onReceiveRoomCustomMsg(String userId, String data) {
    }

    @Override
    public void onReceiveSpeechInvitation(String userId) {
    }

    @Override
    public void onReceiveInvitationCancelled(String userId) {
    }

    @Override
    public void onReceiveSpeechApplication(String userId) {
    }

    @Override
    public void onSpeechApplicationCancelled(String userId) {
    }

    @Override
    public void onSpeechApplicationForbidden(boolean isForbidden) {
    }

    @Override
    public void onOrderedToExitSpeechState(String userId) {
    }

    @Override
    public void onCallingRollStarted(String userId) {
    }

    @Override
    public void onCallingRollStopped(String userId) {
    }

    @Override
    public void onMemberReplyCallingRoll(String userId) {
    }

    @Override
    public void onChatRoomMuted(boolean muted) {
    }

    @Override
    public void onMicrophoneMuted(boolean muted) {
    }

    @Override
    public void onCameraMuted(boolean muted) {
    }

    @Override
    public void onReceiveKickedOff(String userId) {
        finish();
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    @Override
    public void onScreenCaptureStarted() {
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
    }
}
