// Stand-in for Tencent TRTC com.tencent.trtc.TRTCCloud: an in-process room service. Each TRTCCloud (the shared one,
// or one made by createSubCloud for another user in the same process) enters a room by id; entering reports
// onEnterRoom to itself and the newcomer to the others in the room (and they to it), exitRoom reports onExitRoom to
// itself and the leave to the others. Local/remote views get a TextureView to show; no media flows.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud shared;
    private static final Map<String, List<TRTCCloud>> ROOMS = new HashMap<>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private String roomKey;
    private String userId;
    private boolean videoOn;

    private TRTCCloud(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) shared = new TRTCCloud(context);
        return shared;
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud(context);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(final TRTCCloud to, final Event e) {
        main.post(() -> {
            if (to.listener != null) e.on(to.listener);
        });
    }

    private interface Event {
        void on(TRTCCloudListener l);
    }

    /**
     * The scene and the params' sdkAppId and userSig are never read here, so entering always
     * succeeds with a result of at least 1; TRTC instead reports a failed entry, such as one with
     * a bad userSig, as a negative onEnterRoom result.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (roomKey != null) exitRoom();
        final long start = System.currentTimeMillis();
        userId = params.userId;
        roomKey = params.strRoomId != null && !params.strRoomId.isEmpty() ? params.strRoomId : String.valueOf(params.roomId);
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            List<TRTCCloud> members = ROOMS.get(roomKey);
            if (members == null) ROOMS.put(roomKey, members = new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        post(this, l -> l.onEnterRoom(Math.max(1, System.currentTimeMillis() - start)));
        for (final TRTCCloud other : others) {
            final String otherId = other.userId;
            final boolean otherVideo = other.videoOn;
            post(this, l -> {
                l.onRemoteUserEnterRoom(otherId);
                l.onUserEnter(otherId);
                if (otherVideo) l.onUserVideoAvailable(otherId, true);
            });
            post(other, l -> {
                l.onRemoteUserEnterRoom(params.userId);
                l.onUserEnter(params.userId);
                if (videoOn) l.onUserVideoAvailable(params.userId, true);
            });
        }
    }

    public void exitRoom() {
        if (roomKey == null) return;
        final String me = userId;
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            List<TRTCCloud> members = ROOMS.get(roomKey);
            members.remove(this);
            if (members.isEmpty()) ROOMS.remove(roomKey);
            others = new ArrayList<>(members);
        }
        roomKey = null;
        videoOn = false;
        for (TRTCCloud other : others) {
            post(other, l -> {
                l.onUserVideoAvailable(me, false);
                l.onRemoteUserLeaveRoom(me, 0);
                l.onUserExit(me, 0);
            });
        }
        post(this, l -> l.onExitRoom(0));
    }

    private List<TRTCCloud> others() {
        synchronized (ROOMS) {
            List<TRTCCloud> members = roomKey == null ? null : ROOMS.get(roomKey);
            List<TRTCCloud> result = members == null ? new ArrayList<>() : new ArrayList<>(members);
            result.remove(this);
            return result;
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (view != null && view.getVideoView() == null && view.getGLSurfaceView() == null) view.addVideoView(new TextureView(view.getContext()));
        videoOn = true;
        final String me = userId;
        for (TRTCCloud other : others()) post(other, l -> l.onUserVideoAvailable(me, true));
    }

    public void stopLocalPreview() {
        videoOn = false;
        final String me = userId;
        for (TRTCCloud other : others()) post(other, l -> l.onUserVideoAvailable(me, false));
    }

    public void startLocalAudio() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (view != null && view.getVideoView() == null && view.getGLSurfaceView() == null) view.addVideoView(new TextureView(view.getContext()));
    }

    public void stopRemoteView(String userId) {
    }

    public void stopAllRemoteView() {
    }
}
