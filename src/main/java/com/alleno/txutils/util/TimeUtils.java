/*
 * Converts a "yyyy-MM-dd HH:mm:ss" end time, read in the default time zone, to epoch milliseconds
 * and formats the time left from now as HH:mm:ss.
 */
package com.alleno.txutils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtils {

    /**
     * 倒计时整理
     *
     */
    public static String countdownText(String endTime){
        long nowTime = System.currentTimeMillis();
        long closeTime =parseDateTime(endTime);
        long remainTime =  closeTime- nowTime ;
        // Past end times, and unparsable ones that parse to 0, show "00:00:00".
        if (remainTime < 0) {
           return  "00:00:00";
        }
        // Hours do not wrap at 24: 90061000 ms left gives 25 h, 1501-1500=1 min and
        // 90061-90000-60=1 s, so "25:01:01".
        long hours = (remainTime /(1000 * (60 * 60))) - 0;
        long minute = (remainTime /(1000 * 60)) - 0 - hours * 60;
        long second = (remainTime /1000) - 0 - hours * 60 * 60 - minute * 60;
        StringBuffer buffer = new StringBuffer();
        buffer.append(String.format("%02d",hours) + ":" + String.format("%02d",minute) + ":" + String.format("%02d",second));
        return buffer.toString();

    }




    /**
     * 解析yyyy-MM-dd HH:mm:ss格式的时间转成时间戳
     *
     */
    public static long parseDateTime(String timeStr){

        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat dateFormatOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds = 0;//毫秒
        try {
            millionSeconds = dateFormatOut.parse(timeStr).getTime();//毫秒
        } catch (ParseException e) {
            // On a parse error the result stays 0.
            e.printStackTrace();
        }
       return millionSeconds;
    }
}
