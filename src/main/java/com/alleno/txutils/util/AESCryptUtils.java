package com.alleno.txutils.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息内容的 AES 解密（AES/ECB/PKCS5Padding，密文为 Base64）。没有密钥（应用里无处下发）或内容不是密文时原样返回。
 */
public class AESCryptUtils {

    private static String key;

    public static String decrypt(String content) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return content;
        }
    }
}
