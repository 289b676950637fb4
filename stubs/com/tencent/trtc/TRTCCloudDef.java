// Stand-in for Tencent TRTC com.tencent.trtc.TRTCCloudDef: room parameters, scenes and the network quality type.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
    }

    /**
     * Empty here; in TRTC it carries a userId and its quality.
     */
    public static class TRTCQuality {
    }
}
