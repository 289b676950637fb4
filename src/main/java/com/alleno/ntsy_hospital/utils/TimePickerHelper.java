package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能描述: 时间选择器帮助类
 */

public class TimePickerHelper {
    private Context context;

    public TimePickerHelper(Context context) {
        this.context = context;
    }

    /**
     * 日期选择器
     *
     * @param date      默认选择时间
     */
    public void showDatePickerDialog(String title, Calendar startDate, Calendar endDate, Calendar date, com.bigkoo.pickerview.a_2.b_2 listener) {
        // Date-only picker (year, month, day) shown at once; the chained calls set the button
        // texts, colours, sizes and range.
        com.bigkoo.pickerview.a_2 pvTime = new com.bigkoo.pickerview.a_2.a_3(context, listener)
                .b("取消").c(Color.BLACK).i(18)
                .a("确定").b(Color.BLACK).g(18)
                .c(title).h(16).f(Color.parseColor("#555555")).i(20).k(Color.BLACK)
                .j(Color.parseColor("#cccccc")).a(1.4f).e(Color.parseColor("#f7f7f7")).d(0xFFFFFFFF)
                .a(17)
                .a(new boolean[]{true, true, true}).a(false)
                .a(startDate, endDate)
                .a(date)
                .a();

        pvTime.e();
    }

    /**
     * 时间选择器
     *
     * @param startDate    开始日期
     * @param endDate      结束日期
     * @param selectedDate 默认选中日期
     * @param type         日期类型 (0:只显示小时分秒HH:mm:ss,2:显示年月日时分秒，3:显示到小时分钟,其他:显示到日)
     */
    public com.bigkoo.pickerview.a_2 createTimePicker(int type, String startDate, String endDate, String selectedDate, OnTimePickListener listener) {
        // Column flags in the order year, month, day, hour, minute, second; the pattern must fit
        // the same columns.
        boolean[] children;
        String pattern;
        if (type == 0) {
            children = new boolean[]{false, false, false, true, true, true};
            pattern = "HH:mm:ss";
        } else if (type == 2) {
            children = new boolean[]{true, true, true, true, true, true};
            pattern = "yyyy-MM-dd HH:mm:ss";
        } else if (type == 3) {
            children = new boolean[]{true, true, true, true, true, false};
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            children = new boolean[]{true, true, true, false, false, false};
            pattern = "yyyy-MM-dd";
        }

        // Start, end and selected strings have to use this pattern for the chosen type; other
        // formats fail to parse.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();

        if (!TextUtils.isEmpty(startDate)) {
            try {
                start.setTime(format.parse(startDate));
            } catch (ParseException e) {
                e.printStackTrace();
                // A missing or unparsable bound becomes null, which the picker gets as no limit.
                start = null;
            }
        } else {
            start = null;
        }

        if (!TextUtils.isEmpty(endDate)) {
            try {
                end.setTime(format.parse(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
                end = null;
            }
        } else {
            end = null;
        }

        if (TextUtils.isEmpty(selectedDate)) {
            selected.setTime(new Date());
        } else {
            try {
                selected.setTime(format.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        com.bigkoo.pickerview.a_2 dialog = new com.bigkoo.pickerview.a_2.a_3(context, new com.bigkoo.pickerview.a_2.b_2() {
            @Override
            public void a(Date date, View v) {
                if (listener != null) {
                    String str;
                    // The output format mirrors the type branches above, so the picked value
                    // round-trips into selectedDate.
                    if (type == 0) {
                        str = DateUtils.formatDateWithPattern(date, "HH:mm:ss");
                    } else if (type == 2) {
                        str = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd HH:mm:ss");
                    } else if (type == 3) {
                        str = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd HH:mm");
                    } else {
                        str = DateUtils.formatDateWithPattern(date, "yyyy-MM-dd");
                    }
                    listener.onTimePicker(str, v);
                }
            }
        })
                .b("取消").c(Color.BLACK).i(18)
                .a("确定").b(Color.BLACK).g(18)
                .h(16).f(Color.parseColor("#555555")).i(20).k(Color.BLACK)
                .j(Color.parseColor("#cccccc")).a(1.4f).e(Color.parseColor("#f7f7f7")).d(0xFFFFFFFF)
                .a(17)
                .a(children).a(false)
                .a(start, end)
                .a(selected)
                .a();

        // The dialog is shown before it is returned; callers get the instance that is already
        // showing.
        dialog.e();
        return dialog;
    }

    public interface OnTimePickListener {
        void onTimePicker(String time, View v);
    }
}
