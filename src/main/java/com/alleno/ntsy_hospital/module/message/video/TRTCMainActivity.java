/*
 * Runs one TRTC call. start packs a JSON parameter object into the intent and initData reads it
 * back. initData then publishes the call state to CCAVFloatHelper for the floating window,
 * registers the TRTCCloud listener and enters the room. The call type held in CommonVideoManager
 * decides between the audio and video scene and whether the local preview starts. Every way out
 * (the hang-up button, the back key, the last remote user leaving, onDestroy) goes through
 * finishCall, and the callEnded flag makes it run only once.
 */
package com.alleno.ntsy_hospital.module.message.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alleno.ccvideolibrary.CCAVFloatHelper;
import com.alleno.ccvideolibrary.service.FloatVideoWindowService;
import com.alleno.ccvideolibrary.trtc.TRTCVideoViewLayout;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.common_video.CommonVideoManager;
import com.alleno.txutils.util.JsonUtils;
import com.google.gson.JsonObject;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 腾讯视频通话界面：按参数进房，显示自己和对方的画面，对方都离开或挂断时结束通话
 */
public class TRTCMainActivity extends BaseActivity {
    private static final String KEY_PARAMS = "KEY_PARAMS";

    private TRTCCloud trtcCloud;
    private TRTCVideoViewLayout videoViewLayout;
    private String selfUserId;
    /**
     * Set at the start of finishCall, so repeated exits, such as finish leading to onDestroy, tear
     * the call down only once.
     */
    private boolean callEnded;

    /**
     * @param params 视频通话参数：roomId、userId，可带 sdkAppId、userSig、userName、currentTeamTitle
     */
    public static void start(Context context, JsonObject params) {
        Intent intent = new Intent(context, TRTCMainActivity.class);
        intent.putExtra(KEY_PARAMS, params.toString());
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_trtc_main_video;
    }

    @Override
    public void initView() {
        videoViewLayout = findViewById(R.id.trtc_video_view_layout);
        findViewById(R.id.btn_trtc_hang_up).setOnClickListener(v -> finishCall());
        findViewById(R.id.btn_trtc_float).setOnClickListener(v -> FloatVideoWindowService.showFloatWindow(this, CommonVideoManager.callType));
    }

    @Override
    public void initData() {
        JsonObject params = JsonUtils.fromJson(getIntent().getStringExtra(KEY_PARAMS), JsonObject.class);
        // userId and roomId are required; a missing key makes get return null and the getAsString
        // call fail.
        selfUserId = params.get("userId").getAsString();
        // The title prefers currentTeamTitle, then userName, then an empty string; for example, if
        // only userName is present, the user name is shown.
        String title = params.has("currentTeamTitle") ? params.get("currentTeamTitle").getAsString()
                : params.has("userName") ? params.get("userName").getAsString() : "";
        ((TextView) findViewById(R.id.tv_trtc_title)).setText(title);

        // 悬浮窗需要的通话状态
        CCAVFloatHelper.selfUserId = selfUserId;
        CCAVFloatHelper.videoViewLayout = videoViewLayout;
        CCAVFloatHelper.mainActivityClass = TRTCMainActivity.class;
        CCAVFloatHelper.setCallingStatus(this, CCAVFloatHelper.CALLING_STATUS.START);

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        // An absent sdkAppId leaves 0 and an absent userSig leaves null, and both are passed to
        // enterRoom unchanged.
        trtcParams.sdkAppId = params.has("sdkAppId") ? params.get("sdkAppId").getAsInt() : 0;
        trtcParams.userSig = params.has("userSig") ? params.get("userSig").getAsString() : null;
        trtcParams.userId = selfUserId;
        trtcParams.strRoomId = params.get("roomId").getAsString();
        // sharedInstance returns the one shared TRTCCloud object, so setListener replaces any
        // listener set by an earlier call screen.
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                // Keeps the most recent remote user in the floating-window state.
                CCAVFloatHelper.remoteUserId = userId;
                // onMemberEnter returns the view that the remote stream renders into.
                trtcCloud.startRemoteView(userId, videoViewLayout.onMemberEnter(userId));
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                trtcCloud.stopRemoteView(userId);
                // The count is checked after the leaver's view is removed. The local preview is
                // one child in a video call and an audio call adds none, so <= 1 covers both call
                // types.
                videoViewLayout.onMemberLeave(userId);
                // 只剩自己时结束通话
                if (videoViewLayout.getChildCount() <= 1) {
                    finishCall();
                }
            }
        });
        // callType is read from CommonVideoManager, not from the intent; only the exact value
        // audio selects the audio scene.
        boolean audioOnly = "audio".equals(CommonVideoManager.callType);
        trtcCloud.enterRoom(trtcParams, audioOnly ? TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL : TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Audio calls add no local tile, so the layout then holds only remote members.
        if (!audioOnly) {
            trtcCloud.startLocalPreview(true, videoViewLayout.onMemberEnter(selfUserId));
        }
        // The microphone starts for both call types.
        trtcCloud.startLocalAudio();
    }

    /**
     * 挂断：退房，停止状态上报，关闭悬浮窗和本界面
     */
    public void finishCall() {
        if (callEnded) {
            return;
        }
        callEnded = true;
        // trtcCloud is still null if initData never reached sharedInstance.
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
        }
        CommonVideoManager.stopStatusPolling();
        FloatVideoWindowService.stopFloatService(this);
        CCAVFloatHelper.setCallingStatus(this, CCAVFloatHelper.CALLING_STATUS.DESTROY);
        // finish later leads to onDestroy, which calls back here and returns at the callEnded
        // check.
        finish();
    }

    @Override
    public void onBackPressed() {
        finishCall();
    }

    @Override
    protected void onDestroy() {
        finishCall();
        super.onDestroy();
    }
}
