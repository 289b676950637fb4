// Stand-in for FingerprintIdentify (com.wei.android.lib.fingerprintidentify.base.BaseFingerprint): here only its
// IdentifyListener, whose callbacks do nothing unless overridden (the app passes an empty listener).
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    public interface IdentifyListener {
        default void onSucceed() {
        }

        default void onNotMatch(int availableTimes) {
        }

        default void onFailed(boolean isDeviceLocked) {
        }
    }
}
