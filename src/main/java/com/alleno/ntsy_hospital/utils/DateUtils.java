/*
 * Formats and parses dates with SimpleDateFormat and builds a countdown string from a "yyyy-MM-dd
 * HH:mm:ss" end time. Each call creates its own formatter. Parse failures fall back to the current
 * date or to 0 rather than throwing.
 */
package com.alleno.ntsy_hospital.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述: 日期工具类
 */

public class DateUtils {
    /**
     * 格式化当前时间
     *
     * @param pattern yyyy-MM-dd
     * @return 格式化后的当前时间
     */
    public static String formatCurrentTime(String pattern) {
        String currentTime = "";
        // Uses the default locale, unlike formatDateWithPattern, which fixes Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date currentDate = new Date(System.currentTimeMillis());
        currentTime = format.format(currentDate);
        return currentTime;
    }

    /**
     * 格式化日期
     *
     * @return yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd");
    }

    /**
     * 格式化时间
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    public static Date parseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable string yields the current date and time, not midnight of today.
            d = new Date();
        }
        return d;
    }

    /**
     * 将时间转换为time in millis
     */
    public static long parseDateTimeToMillis(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(timeStr);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Returning 0 makes getCountdownText treat a malformed end time as already expired.
            return 0;
        }
    }

    /**
     * 获取倒计时文本
     */
    public static String getCountdownText(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return "";
        }

        long now = System.currentTimeMillis();
        long end = DateUtils.parseDateTimeToMillis(endTime);
        long countdownMilis = end - now;

        if (countdownMilis <= 0) {
            return "00:00:00";
        }

        // Each unit subtracts the larger units already counted. For 90,061,000 ms this gives 1
        // day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute and 1 second, so the text is
        // "1天1时1分1秒".
        long days = countdownMilis / 1000 / 60 / 60 / 24;
        long hours = countdownMilis / 1000 / 60 / 60 - days * 24;
        long minutes = countdownMilis / 1000 / 60 - days * 24 * 60 - hours * 60;
        long seconds = countdownMilis / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

        String text = "";

        // Zero units are dropped, so 3,600,000 ms gives "1时", and a remainder under one second
        // gives an empty string.
        if (days > 0) {
            text += String.format("%d天", days);
        }

        if (hours > 0) {
            text += String.format("%d时", hours);
        }

        if (minutes > 0) {
            text += String.format("%d分", minutes);
        }

        if (seconds > 0) {
            text += String.format("%d秒", seconds);
        }

        return text;
    }
}
