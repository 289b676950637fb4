/*
 * Accepts only 11 digits starting with 1; null or empty input is rejected before matching.
 */
package cn.org.bjca.sdk.core.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 参数格式校验
 */
public final class ValidatorUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
