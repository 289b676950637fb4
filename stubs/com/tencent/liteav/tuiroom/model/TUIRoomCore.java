// Stand-in for Tencent TUIRoom com.tencent.liteav.tuiroom.model.TUIRoomCore: the meeting room on top of TRTCCloud
// (its own cloud, beside the shared one used for calls). Entering reports success to the caller; the room's other
// members entering, turning video on/off and leaving are reported to the listener; leaving exits the TRTC room.
package com.tencent.liteav.tuiroom.model;

import android.content.Context;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TUIRoomCore {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    private static TUIRoomCore instance;
    private final TRTCCloud cloud;
    private TUIRoomCoreListener listener;
    private ActionCallback enterCallback;
    private ActionCallback leaveCallback;
    private final Set<String> members = new LinkedHashSet<>();
    private String userId;

    private TUIRoomCore(Context context) {
        cloud = TRTCCloud.sharedInstance(context).createSubCloud();
        cloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                members.add(userId);
                ActionCallback cb = enterCallback;
                enterCallback = null;
                if (cb != null) cb.onCallback(result > 0 ? 0 : (int) result, result > 0 ? "enter room success" : "enter room failed");
            }

            @Override
            public void onExitRoom(int reason) {
                members.clear();
                ActionCallback cb = leaveCallback;
                leaveCallback = null;
                if (cb != null) cb.onCallback(0, "exit room success");
            }

            @Override
            public void onRemoteUserEnterRoom(String id) {
                members.add(id);
                if (listener != null) listener.onRemoteUserEnter(id);
            }

            @Override
            public void onRemoteUserLeaveRoom(String id, int reason) {
                members.remove(id);
                if (listener != null) listener.onRemoteUserLeave(id);
            }

            @Override
            public void onUserVideoAvailable(String id, boolean available) {
                if (listener != null) listener.onRemoteUserCameraAvailable(id, available);
            }
        });
    }

    public static synchronized TUIRoomCore getInstance(Context context) {
        if (instance == null) instance = new TUIRoomCore(context);
        return instance;
    }

    public void setListener(TUIRoomCoreListener listener) {
        this.listener = listener;
    }

    public void enterRoom(String roomId, String userId, ActionCallback callback) {
        this.userId = userId;
        this.enterCallback = callback;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.strRoomId = "tuiroom_" + roomId;
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    public void leaveRoom(ActionCallback callback) {
        leaveCallback = callback;
        cloud.exitRoom();
    }

    public List<String> getRoomMembers() {
        return new ArrayList<>(members);
    }
}
