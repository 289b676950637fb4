// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a bottom dialog with one wheel
// (NumberPicker) per shown column of year, month, day, hour, minute and second, limited to the range date;
// the submit button hands the picked time to the OnTimeSelectListener, and closing tells the OnDismissListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private OnDismissListener onDismissListener;

    private TimePickerView(Builder b) {
        this.builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, b.cancelText, b.cancelColor, b.subCalSize);
        TextView title = text(context, b.titleText, b.titleColor, b.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, b.submitText, b.submitColor, b.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(b.gravity);
        Calendar date = clamp(b.date == null ? Calendar.getInstance() : (Calendar) b.date.clone());
        for (int i = 0; i < 6; i++) {
            if (b.type.length > i && b.type[i]) {
                NumberPicker wheel = new NumberPicker(context);
                wheel.setOnValueChangedListener((p, o, n) -> updateRanges());
                wheels[i] = wheel;
                wheelsLayout.addView(wheel);
                wheelsLayout.addView(text(context, LABELS[i], b.textColorCenter, b.contentSize));
            }
        }
        root.addView(wheelsLayout);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(0);
                wheels[i].setMaxValue(9999);
                wheels[i].setValue(value(date, i));
            }
        }
        updateRanges();

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (b.timeSelectListener != null) {
                b.timeSelectListener.onTimeSelect(getTime(), v);
            }
            dismiss();
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView text(Context context, String s, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int value(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private Calendar clamp(Calendar c) {
        if (builder.startDate != null && c.before(builder.startDate)) {
            return (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && c.after(builder.endDate)) {
            return (Calendar) builder.endDate.clone();
        }
        return c;
    }

    /** The time the wheels show; fields without a wheel keep the builder's date. */
    private Calendar current() {
        Calendar c = builder.date == null ? Calendar.getInstance() : (Calendar) builder.date.clone();
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = wheels[2] != null ? wheels[2].getValue()
                : builder.date == null ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : builder.date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** Keeps each wheel inside the range date and the days inside the month. */
    private void updateRanges() {
        Calendar c = clamp(current());
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int min = c.getActualMinimum(FIELDS[i]) + (i == 1 ? 1 : 0);
            int max = c.getActualMaximum(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (i == 0) {
                min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
                max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
            }
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setValue(value(c, i));
        }
    }

    public Date getTime() {
        return clamp(current()).getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private int gravity = Gravity.CENTER;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int submitColor = 0xFF057dff;
        private int cancelColor = 0xFF057dff;
        private int titleColor = Color.BLACK;
        private int bgColor = Color.WHITE;
        private int titleBgColor = 0xFFf5f5f5;
        private int subCalSize = 17;
        private int titleSize = 18;
        private int contentSize = 18;
        private int textColorCenter = 0xFF2a2a2a;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setSubCalSize(int size) {
            this.subCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The wheels are the platform's NumberPicker, spaced and divided as it draws them. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setDividerColor(int color) {
            // The colour is ignored in this stub, whereas Android-PickerView draws the wheels'
            // divider lines in it.
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        /** Each wheel's label stands beside it. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
