/*
 * Returns a new Huawei FaceManager on devices whose manufacturer is HUAWEI, ignoring case, and
 * null on all others.
 */
package cn.org.bjca.sdk.core.v3.util;

import android.os.Build;

import com.huawei.facerecognition.FaceManager;

/**
 * 华为人脸识别服务，仅华为设备提供
 */
public final class FaceManagerUtil {

    public static FaceManager getFaceManager() {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return null;
        }
        return new FaceManager();
    }
}
