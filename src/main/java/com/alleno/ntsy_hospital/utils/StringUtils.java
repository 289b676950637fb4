/*
 * Checks and normalizes strings: handling of empty strings and the text "null", length and regex
 * checks for phone numbers, passwords and IDs, and joining arrays with a separator.
 */
package com.alleno.ntsy_hospital.utils;

import android.text.TextUtils;

import com.alleno.txutils.util.CheckStrength;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String defaultIfEmpty(String str, String defaulStr) {
        if (TextUtils.isEmpty(str)) {
            return defaulStr;
        } else {
            return str;
        }
    }

    public static String nullToEmpty(String str) {
        // The literal text "null" counts as empty, as in isEmptyOrNull.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "";
        } else {
            return str;
        }
    }

    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * 判断是否是电话号码（长度为11位）
     */
    public static boolean isPhoneNumber(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Only the length is checked, so any 11 characters pass, digits or not.
            if (phone.length() == 11) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断密码是否合法
     */
    public static boolean isValidPassword(String pwd) {
        // Accepts 6 to 20 printable ASCII characters with spaces excluded; 5 or 21 characters
        // fail.
        String number = "^[\\x21-\\x7E]{6,20}$";
        Pattern r = Pattern.compile(number);
        Matcher m = r.matcher(pwd);
        return m.matches();
    }

    public static boolean isStrongPassword(String pwd) {
        // The score comes from CheckStrength; a score of 4 or more counts as strong.
        if (CheckStrength.checkPasswordStrength(pwd) >= 4) {
            return true;
        } else {
            return false;
        }
    }

    public static String removeSpacesAndColons(String str) {
        if (str != null) {
            str = str.replace(" ", "");
            str = str.replace(":", "");
        }

        return str;
    }

    public static String blankToNone(String str) {
        String none = "暂无";

        // Only ordinary spaces are stripped before the check, so a string of tabs is returned
        // unchanged.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.replace(" ", ""))) {
            return none;
        } else {
            return str;
        }
    }

    public static String join(String aJoinString, String[] aStringArray) {
        StringBuffer joinStringBuffer = new StringBuffer();
        // The separator goes between elements only: join(",", {"a","b","c"}) gives "a,b,c", and an
        // empty array gives "".
        for (int i = 0; i < aStringArray.length; i++) {
            if (i == aStringArray.length - 1) {
                joinStringBuffer.append(aStringArray[i]);
            } else {
                joinStringBuffer.append(aStringArray[i]).append(aJoinString);
            }
        }

        return new String(joinStringBuffer);
    }

    /**
     * 是否纯数字
     */
    public static boolean isDigits(String str) {
        String regx = "[0-9]+";
        // Pattern.matches must cover the whole string, and the + rejects an empty string.
        return Pattern.matches(regx, str);
    }

    /**
     * 是否字母或数字
     */
    public static boolean isAlphanumeric(String str) {
        String regx = "[a-zA-Z0-9]+";
        return Pattern.matches(regx, str);
    }

    /**
     * 是否拼音（纯字母）
     */
    public static boolean isPinyin(String str) {
        return Pattern.matches("[a-zA-Z]+", str);
    }

    /**
     * 是否工号（字母和数字，至少一位数字）
     */
    public static boolean isEmployeeId(String str) {
        // Requires at least one digit anywhere: "ab1c" matches, while "abc" does not.
        return Pattern.matches("[a-zA-Z]*[0-9][a-zA-Z0-9]*", str);
    }
}
