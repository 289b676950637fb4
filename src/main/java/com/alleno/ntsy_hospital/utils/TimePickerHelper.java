/*
 * Builds and shows date and time picker dialogs from the pickerview library, all with one shared
 * style. showDatePickerDialog takes Calendar bounds and shows year, month and day wheels.
 * createTimePicker takes the bounds and the default as strings and parses them with the pattern
 * chosen by type. It then returns the pick to OnTimePickListener, formatted with that same
 * pattern.
 */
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
    /**
     * Used as the dialog context by both picker methods.
     */
    private Context context;

    public TimePickerHelper(Context context) {
        this.context = context;
    }

    /**
     * 日期选择器
     *
     * @param date      默认选择时间
     */
    public void showDatePickerDialog(String title, Calendar startDate, Calendar endDate, Calendar date, com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener listener) {
        // The dialog is shown at once and not returned, so callers cannot dismiss it themselves.
        com.bigkoo.pickerview.TimePickerView pvTime = new com.bigkoo.pickerview.TimePickerView.Builder(context, listener)
                .setCancelText("取消").setCancelColor(Color.BLACK).setContentSize(18)
                .setSubmitText("确定").setSubmitColor(Color.BLACK).setSubCalSize(18)
                .setTitleText(title).setTitleSize(16).setTitleColor(Color.parseColor("#555555")).setContentSize(20).setTextColorCenter(Color.BLACK)
                .setDividerColor(Color.parseColor("#cccccc")).setLineSpacingMultiplier(1.4f).setTitleBgColor(Color.parseColor("#f7f7f7")).setBgColor(0xFFFFFFFF)
                .gravity(17)
                .setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false)
                .setRangDate(startDate, endDate)
                .setDate(date)
                .build();

        pvTime.show();
    }

    /**
     * 时间选择器
     *
     * @param startDate    开始日期
     * @param endDate      结束日期
     * @param selectedDate 默认选中日期
     * @param type         日期类型 (0:只显示小时分秒HH:mm:ss,2:显示年月日时分秒，3:显示到小时分钟,其他:显示到日)
     */
    public com.bigkoo.pickerview.TimePickerView createTimePicker(int type, String startDate, String endDate, String selectedDate, OnTimePickListener listener) {
        boolean[] children;
        String pattern;
        // The flags turn on wheels in the order year, month, day, hour, minute, second. Type 0
        // shows only the time, 2 shows everything, and 3 shows everything but seconds. Any other
        // value, 1 included, shows only the date.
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

        // One pattern parses all three input strings, so they must match the chosen type. Under
        // type 3, for example, a value with only year, month and day fails to parse.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();

        // An empty or unparsable bound becomes null, and that null is what the range setter
        // receives for that side.
        if (!TextUtils.isEmpty(startDate)) {
            try {
                start.setTime(format.parse(startDate));
            } catch (ParseException e) {
                e.printStackTrace();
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
                // If parsing fails, selected keeps the current time from Calendar.getInstance, so
                // the picker opens on now.
                selected.setTime(format.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        com.bigkoo.pickerview.TimePickerView dialog = new com.bigkoo.pickerview.TimePickerView.Builder(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Without a listener, a selection is simply ignored.
                if (listener != null) {
                    String str;
                    // The output uses the same pattern as the input, so a picked value can be
                    // passed back later as a bound or a default.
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
                .setCancelText("取消").setCancelColor(Color.BLACK).setContentSize(18)
                .setSubmitText("确定").setSubmitColor(Color.BLACK).setSubCalSize(18)
                .setTitleSize(16).setTitleColor(Color.parseColor("#555555")).setContentSize(20).setTextColorCenter(Color.BLACK)
                .setDividerColor(Color.parseColor("#cccccc")).setLineSpacingMultiplier(1.4f).setTitleBgColor(Color.parseColor("#f7f7f7")).setBgColor(0xFFFFFFFF)
                .gravity(17)
                .setType(children).isCenterLabel(false)
                .setRangDate(start, end)
                .setDate(selected)
                .build();

        dialog.show();
        // Returned after show so the caller can keep a handle to it and dismiss it.
        return dialog;
    }

    public interface OnTimePickListener {
        void onTimePicker(String time, View v);
    }
}
