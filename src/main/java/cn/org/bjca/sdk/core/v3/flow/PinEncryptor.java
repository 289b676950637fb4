/*
 * Turns a PIN into the base64 of its SHA-256 digest through one shared instance; every PIN gives a
 * 44-character string, because 32 bytes encode to 44 base64 characters. Any failure, including a
 * null PIN, is logged and yields an empty string.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.util.Base64;

import cn.org.bjca.sdk.core.utils.Logs;

import java.security.MessageDigest;

/**
 * PIN 上送前的保护：SHA-256 摘要（base64），明文 PIN 不离开设备
 */
final class PinEncryptor {

    private static final PinEncryptor INSTANCE = new PinEncryptor();

    static PinEncryptor getInstance() {
        return INSTANCE;
    }

    String encrypt(String pin) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            Logs.e("encryptPin", e);
            return "";
        }
    }
}
