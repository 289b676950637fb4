/*
 * Collects a hospital number and either one date or a date range, then opens the check list or the
 * exam list with those values. The "key1" title extra names the screen and also decides which list
 * opens on search, while "key2" pre-fills the number. The title-bar button toggles isExpanded
 * between single-date and range modes, animating the start row, the end row and the search button
 * together, and the labels and picker bounds are reset at set points of those animations. Both
 * date rows open one shared picker whose minimum, maximum and selected calendars are rebuilt from
 * the two date texts each time it opens.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.widget.CleanableEditText;

import java.util.Calendar;
import java.util.Date;

public class CheckQueryActivity extends BaseTitleActivity {

    @BindView(R.id.et_num)
    CleanableEditText etNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_search)
    Button btnSearch;

    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_start_data)
    TextView tvStartData;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    /**
     * Lower bound handed to the picker: a fixed early date, or the chosen start date when the end
     * row is edited.
     */
    private Calendar minCalendar = Calendar.getInstance();
    /**
     * Upper bound for the picker: the chosen end date when the start is edited, otherwise the
     * current moment.
     */
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Date the picker opens on, taken from the text of the row being edited.
     */
    private Calendar selectedCalendar = Calendar.getInstance();

    private TimePickerHelper pickerHelper;
    /**
     * False means single-date mode: only the start row is used, and its date is sent as both
     * bounds.
     */
    private boolean isExpanded;
    /**
     * Today in yyyy-MM-dd form, used as the default text of the date rows.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_examine_query;
    }

    @Override
    public void initView() {
        pickerHelper = new TimePickerHelper(this);
        // A caller may pass an initial number in "key2", and it fills the field before any search.
        etNum.setText(getIntent().getStringExtra("key2"));
        currentDate = DateUtils.formatCurrentTime("yyyy-MM-dd");
        resetStartDate();
        llEndTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(getIntent().getStringExtra("key1"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("切换");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapse: the start row shrinks vertically, the end row slides up by its own
                // height and hides, and the button moves up by the start row's height. slideView's
                // listener then restores the single-date texts.
                if (isExpanded) {
                    isExpanded = false;
                    scaleView(llStartTime, 1, 0);
                    slideView(llEndTime, 0, -1, View.INVISIBLE);
                    startUpTranslateAnim(btnSearch);
                } else {
                    // Expand: the range labels are set first so the rows appear with range texts.
                    // Then the start row grows from zero height, the end row slides down from one
                    // row above, and the button moves down to make room.
                    isExpanded = true;
                    setRangeLabels();
                    scaleView(llStartTime, 0, 1);
                    slideView(llEndTime, -1, 0, View.VISIBLE);
                    startDownTranslateAnim(btnSearch);
                }
            }
        });
    }

    /**
     * Both date rows share one picker routine and pass their label text to it. Search validates
     * first and then routes by screen title.
     */
    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                //开始时间
                showDatePicker(tvStartTime, tvStartData.getText().toString());
                break;
            case R.id.ll_end_time:
                //结束时间
                showDatePicker(tvEndTime, tvEndData.getText().toString());
                break;
            case R.id.btn_search:
                // 输入校验
                if (!validateInput()) {
                    return;
                }

                // The screen title picks the list, and any title other than these two opens
                // nothing.
                switch (getIntent().getStringExtra("key1")) {
                    case "检查查询":
                        startAnimActivity(createQueryIntent(CheckListActivity.class));
                        break;
                    case "检验查询":
                        startAnimActivity(createQueryIntent(ExamineListActivity.class));
                        break;
                }
                break;
        }
    }

    private boolean validateInput() {
        // Hides the soft keyboard, then checks the number field; an empty number shows a short
        // toast.
        KeyboardUtils.hideKeyboard(this);
        String num = etNum.getText().toString();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showShortMessage("住院号不能为空");
        }
        return true;
    }

    /**
     * Returns the start row to single-date mode with a generic label, today's date and the widest
     * picker bounds.
     */
    private void resetStartDate() {
        tvStartData.setText("日期");
        tvStartTime.setText(currentDate);
        // Calendar months are zero-based, so month 1 here is February. The upper bound becomes the
        // current moment.
        minCalendar.set(1900, 1, 1);
        endCalendar = Calendar.getInstance();
    }

    /**
     * Puts both rows into range mode with a fixed default start text and today as the end, then
     * resets the bounds the same way resetStartDate does.
     */
    private void setRangeLabels() {
        tvStartData.setText("起始日期");
        tvEndData.setText("截止日期");
        tvStartTime.setText("2013-01-01");
        tvEndTime.setText(currentDate);
        minCalendar.set(1900, 1, 1);
        endCalendar = Calendar.getInstance();
    }

    /**
     * Reads the displayed texts rather than the calendars, so whatever the rows show is sent as
     * start_time and end_time.
     */
    private Intent createQueryIntent(Class clazz) {
        Intent intent = new Intent(this, clazz);
        String start = tvStartTime.getText().toString();
        String end = tvEndTime.getText().toString();
        // In single-date mode the end row is hidden, so the start date fills both bounds and the
        // query covers one day.
        if (!isExpanded) {
            end = start;
        }
        // The number typed in the number field is passed on as the patient's stay number under
        // "key1", and "key2" becomes a boolean false.
        Patient patient = new Patient();
        patient.setIn_hospital_sn(etNum.getText().toString());
        intent.putExtra("key1", patient)
                .putExtra("start_time", start)
                .putExtra("end_time", end)
                .putExtra("key2", false);
        return intent;
    }

    /**
     * The parameter shadows the field of the same name and is the row being edited; the fields are
     * reached through this. Its id picks the bounds: the start is kept between the fixed lower
     * bound and the current end date, and the end is kept between the current start date and now.
     * The label text is passed to the picker as is.
     */
    private void showDatePicker(final TextView tvStartTime, String time) {
        KeyboardUtils.hideKeyboard(this); // 隐藏键盘

        // Both texts are parsed first because each branch needs the other row's date as a bound.
        Date sDate = DateUtils.parseDate(this.tvStartTime.getText().toString());
        Date eDate = DateUtils.parseDate(this.tvEndTime.getText().toString());
        if (tvStartTime.getId() == this.tvStartTime.getId()) {
            selectedCalendar.setTime(sDate);
            minCalendar.set(1900, 1, 1);
            endCalendar.setTime(eDate);
        } else if (tvStartTime.getId() == this.tvEndTime.getId()) {
            selectedCalendar.setTime(eDate);
            minCalendar.setTime(sDate);
            // A fresh instance makes the maximum the current moment rather than an end date left
            // over from an earlier start pick.
            endCalendar = Calendar.getInstance();
        }

        pickerHelper.showDatePickerDialog(time, minCalendar, endCalendar, selectedCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the edited row's text changes; the calendars are rebuilt from the texts the
                // next time the picker opens.
                tvStartTime.setText(DateUtils.formatDate(date));
            }
        });
    }

    /**
     * Animates the real translationY property, so the button keeps its new position. The move is
     * relative to the current translation, so an up move after a down move brings the button back
     * to where it started.
     */
    private void startUpTranslateAnim(final View target) {
        final float startY = target.getTranslationY();
        final float endY = startY - llStartTime.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Mirror of startUpTranslateAnim. Both use the start row's current height, so a down move and
     * an up move cancel out.
     */
    private void startDownTranslateAnim(final View target) {
        final float startY = target.getTranslationY();
        final float endY = startY + llStartTime.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * A view animation that only changes drawing: x stays at scale 1 while y goes from startY to
     * endY around the top-left corner, and the layout size does not change.
     */
    private void scaleView(View view, float startY, float endY) {
        ScaleAnimation anim = new ScaleAnimation(1, 1, startY, endY);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * The offsets are fractions of the view's own height, so -1 means exactly one row above.
     * Visibility is set at once while the animation runs.
     */
    private void slideView(final View view, float startY, float endY, final int visibility) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF, endY);
        anim.setDuration(300);
        view.startAnimation(anim);
        view.setVisibility(visibility);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // On collapse, the end row's texts go back to the single-date defaults as soon as
                // it starts moving.
                if (visibility == View.INVISIBLE) {
                    tvEndData.setText("日期");
                    tvEndTime.setText(currentDate);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The start row is reset only when the animation ends, so its range texts stay
                // visible while it shrinks.
                if (visibility == View.INVISIBLE) {
                    resetStartDate();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
