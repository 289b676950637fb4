/*
 * Checks whether system fingerprint authentication can be used and starts it through a
 * FingerprintDialog. A caller checks isAvailable first, and authenticate reports its outcome only
 * through the IFingerprint callback.
 */
package cn.org.bjca.sdk.core.v3.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import cn.org.bjca.sdk.core.inner.listener.IFingerprint;
import cn.org.bjca.sdk.core.v3.views.FingerprintDialog;

/**
 * 系统指纹验证
 */
public final class FingerprintUtil {

    /**
     * Returns false when the service is absent, no hardware is detected, or no fingerprint is
     * enrolled. The null check runs first, so the manager calls never run on a missing service.
     */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static void authenticate(Context context, IFingerprint callback) {
        new FingerprintDialog(context, callback).show();
    }
}
