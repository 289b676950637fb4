// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify.FingerprintIdentify): asks the
// platform FingerprintManager whether a sensor with enrolled fingers is there and identifies a finger through it,
// allowing the given number of mismatches, and reports the platform's answers to the IdentifyListener.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings("deprecation")
public class FingerprintIdentify {
    private final FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public FingerprintIdentify(Context context) {
        FingerprintManager m = null;
        // Only the platform API is tried; the library also falls back to some phone makers' own
        // fingerprint SDKs.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                m = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (RuntimeException ignored) {
                // no fingerprint service on this device
            }
        }
        manager = m;
    }

    public boolean isFingerprintEnable() {
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (!isFingerprintEnable()) {
            return;
        }
        cancelIdentify();
        cancellationSignal = new CancellationSignal();
        final int[] available = {maxAvailableTimes};
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                available[0]--;
                if (available[0] > 0) {
                    listener.onNotMatch(available[0]);
                } else {
                    cancelIdentify();
                    listener.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                listener.onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
            }
        }, null);
    }

    public void cancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
