/*
 * Encodes text as single-line URL-safe Base64 of its UTF-8 bytes; text must be non-null since
 * getBytes is called on it.
 */
package com.alleno.txutils.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 二维码内容编码：UTF-8 文本的 Base64（URL安全、无换行）
 */
public class EncodeUtils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
