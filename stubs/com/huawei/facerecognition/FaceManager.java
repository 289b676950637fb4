// Stand-in for the Huawei face-recognition ROM API (com.huawei.facerecognition.FaceManager). This device has
// no face hardware: authenticate() reports FACE_ERROR_HW_UNAVAILABLE to the callback on the given (or main) looper.
package com.huawei.facerecognition;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

public class FaceManager {
    public static final int FACE_ERROR_HW_UNAVAILABLE = 1;

    public static class CryptoObject {
    }

    public static class AuthenticationResult {
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags,
                             AuthenticationCallback callback, Handler handler) {
        Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
        h.post(() -> callback.onAuthenticationError(FACE_ERROR_HW_UNAVAILABLE, "Face hardware not available"));
    }
}
