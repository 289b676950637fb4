// Stand-in for Tencent TRTC com.tencent.trtc.TRTCCloudDef: room parameters, scenes and quality values.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_QUALITY_Excellent = 1;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role = TRTCRoleAnchor;

        public TRTCParams() {
        }

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId, String privateMapKey, String businessInfo) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
            this.roomId = roomId;
        }
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;

        public TRTCQuality(String userId, int quality) {
            this.userId = userId;
            this.quality = quality;
        }
    }
}
