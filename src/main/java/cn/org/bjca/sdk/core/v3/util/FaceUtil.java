/*
 * Shows at most one face-check popup, kept in a static field, and turns its main-thread messages
 * into the matching IFace call. verify always disposes of any earlier popup first. Whether face
 * checks are available depends only on the device maker, through FaceManagerUtil.
 */
package cn.org.bjca.sdk.core.v3.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.org.bjca.sdk.core.utils.face.IFace;
import cn.org.bjca.sdk.core.v3.views.FaceVerifyPopup;

/**
 * 人脸验证：8111 成功，8112 取消，8113 改用 PIN
 */
public final class FaceUtil {

    private static FaceVerifyPopup popup;

    public static boolean isFaceAvailable(Context context) {
        return FaceManagerUtil.getFaceManager() != null;
    }

    public static void verify(Context context, final IFace face) {
        reset();
        popup = new FaceVerifyPopup(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any code other than these three is ignored, so no IFace method is called for it.
                switch (msg.what) {
                    case 8111:
                        face.success();
                        break;
                    case 8112:
                        face.cancel();
                        break;
                    case 8113:
                        face.usePin();
                        break;
                }
            }
        }).show();
    }

    public static void reset() {
        if (popup != null) {
            // Released before it is dismissed, and dismissed only while showing; reset can be
            // called when no popup exists.
            popup.release();
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
    }
}
