/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, built two characters
 * per byte.
 */
package com.alleno.txutils.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密类
 *
 */
public class Md5Util {

    /**
     * 32位小写MD5加密
     *
     */
    public static String md5Hex(String str) {
        String md5Text = new String();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, and a null str throws
            // NullPointerException here.
            messageDigest.update(str.getBytes());
            byte[] arrayb = messageDigest.digest();
            StringBuffer buf = new StringBuffer("");
            for (int num = 0, i = 0; i < arrayb.length; i++) {
                num = arrayb[i];
                // Java bytes are signed; adding 256 maps e.g. -1 to 255, which prints as "ff".
                if (num < 0) {
                    num += 256;
                }
                // Pads single hex digits so each byte yields exactly two chars, e.g. 10 becomes
                // "0a".
                if (num < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(num));
            }
            md5Text = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty initial value is returned.
            e.printStackTrace();
        }
        return md5Text;
    }

}
