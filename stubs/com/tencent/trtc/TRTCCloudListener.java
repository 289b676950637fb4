// Stand-in for Tencent TRTC com.tencent.trtc.TRTCCloudListener: room events; every method does nothing by default.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    /** result > 0: time taken to enter, in ms */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserEnter(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }
}
