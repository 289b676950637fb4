/*
 * Holds static call state shared between the call screen and the floating window service: user
 * ids, the video layout, the start time and the activity to reopen. The call screen fills these
 * fields before the service starts, and the service reads them to move a video view, show elapsed
 * time and reopen the screen on tap.
 */
package com.alleno.ccvideolibrary;

import android.content.Context;
import android.content.Intent;
import android.view.TextureView;
import android.view.ViewGroup;

import com.alleno.ccvideolibrary.service.FloatVideoWindowService;
import com.alleno.ccvideolibrary.trtc.TRTCVideoViewLayout;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CCAVFloatHelper {
    public enum CALLING_STATUS {NONE, START, RESTART, DESTROY}
    public static long sessionId = -1L;
    public static String selfUserId;
    public static String remoteUserId;
    public static TRTCVideoViewLayout videoViewLayout;
    public static long callStartTime;
    public static Class mainActivityClass;
    private static CALLING_STATUS callingStatus = CALLING_STATUS.NONE;

    /**
     * Detaches the source's inner video view from its parent and attaches it to the target. When
     * both ids match, the GL surface view is moved, otherwise the texture view. Nothing moves if
     * that view is missing or has no parent, and selfUserId must be set because equals is called
     * on it.
     */
    public static void moveVideoView(TXCloudVideoView fromVideoView, TXCloudVideoView toVideoView) {
        if (selfUserId.equals(remoteUserId)) {
            TXCGLSurfaceView videoView = fromVideoView.getGLSurfaceView();
            if (videoView != null && videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                toVideoView.addVideoView(videoView);
            }
        } else {
            TextureView videoView = fromVideoView.getVideoView();
            if (videoView != null && videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                toVideoView.addVideoView(videoView);
            }
        }
    }

    public static void startFloatActivity(Context context) {
        Intent intent = new Intent(context, mainActivityClass);
        // Needed because the caller may be a service, and a non-activity context can only start an
        // activity into a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setCallingStatus(Context context, CALLING_STATUS callingStatus) {
        CCAVFloatHelper.callingStatus = callingStatus;
        switch (callingStatus) {
            case NONE:
                break;
            case START:
                // Stored in whole seconds; the float window timer subtracts it from the current
                // second to show elapsed time.
                callStartTime = System.currentTimeMillis() / 1000L;
                break;
            case RESTART:
                FloatVideoWindowService.stopFloatService(context);
                break;
            case DESTROY:
                callStartTime = 0L;
                break;
        }
    }
}
