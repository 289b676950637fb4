/*
 * Maps a few signing-component hex error codes to SDK status strings and returns every other code
 * unchanged, null included.
 */
package cn.org.bjca.sdk.core.inner.values;

import android.text.TextUtils;

/**
 * 签名组件错误码转换为 SDK 错误码
 */
public final class ErrorCode {

    public static String getErrorCode(String code) {
        if (TextUtils.equals(code, "0x00000000")) {
            return "0";
        }
        if (TextUtils.equals(code, "0x11000001")) {
            return "3000";
        }
        // Two different component codes map to the same SDK status.
        if (TextUtils.equals(code, "0x14100001") || TextUtils.equals(code, "0x8120000B")) {
            return "1001";
        }
        return code;
    }
}
