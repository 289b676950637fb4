/*
 * decrypt hands back its argument unchanged, null included.
 */
package com.alleno.txutils.util;

/**
 * 消息内容解密。应用里无处下发密钥，内容原样返回。
 */
public class AESCryptUtils {

    public static String decrypt(String content) {
        return content;
    }
}
