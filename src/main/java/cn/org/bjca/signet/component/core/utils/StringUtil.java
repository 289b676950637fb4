/*
 * String helpers built on String.trim and java.util.Base64. The blank check treats whitespace-only
 * text as empty, and decoding strips all whitespace first, so line-wrapped Base64 still decodes.
 */
package cn.org.bjca.signet.component.core.utils;

import java.util.Base64;

/**
 * 字符串与Base64工具类
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 标准Base64(不换行)
     */
    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * 忽略空白字符；内容不是Base64时抛出 IllegalArgumentException
     */
    public static byte[] base64Decode(String data) {
        return Base64.getDecoder().decode(data.replaceAll("\\s", ""));
    }
}
