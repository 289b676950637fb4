/*
 * Scores a password from length thresholds plus character-class variety, with three public names
 * for the same computation.
 */
package com.alleno.txutils.util;

/**
 * 密码强度评分（0~9）：长度满 6/8/12 各加 1 分，字符种类（数字、小写、大写、其它）每多一种加 2 分。
 * 小于 4 为弱，4~6 为中，7 以上为强。
 */
public class CheckStrength {

    public static int checkPasswordStrength(String pwd) {
        // Null and empty input both score 0.
        if (pwd == null || pwd.isEmpty()) {
            return 0;
        }
        int score = 0;
        int len = pwd.length();
        if (len >= 6) score++;
        if (len >= 8) score++;
        if (len >= 12) score++;
        boolean digit = false, lower = false, upper = false, other = false;
        for (char c : pwd.toCharArray()) {
            if (c >= '0' && c <= '9') digit = true;
            else if (c >= 'a' && c <= 'z') lower = true;
            else if (c >= 'A' && c <= 'Z') upper = true;
            else other = true;
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        // kinds is at least 1 for non-empty input, so variety adds 0 to 6; e.g. "Abc12345" has
        // length 8 (2 points) and three kinds (4 points), scoring 6.
        return score + 2 * (kinds - 1);
    }

    public static int getPasswordScore(String pwd) {
        return checkPasswordStrength(pwd);
    }

    public static int getStrength(String pwd) {
        return checkPasswordStrength(pwd);
    }
}
