/*
 * Lets the user pick either one date or a start and end date, then opens the check or examination
 * list for that range. The right title button toggles expanded, slides the end-date row and the
 * search button down or back up, and resets the labels and default dates. The date text views hold
 * the state: showDatePicker reads them to set the picker bounds, and buildIntent reads them again
 * for the extras. The key1 extra serves as both the title and the target selector, and key2 is
 * passed on to the list.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.CheckListActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.ExamineListActivity;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;

import java.util.Calendar;
import java.util.Date;

public class CommonQueryActivity extends BaseTitleActivity {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_start_data)
    TextView tvStartData;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;

    /**
     * True in range mode, where the end-date row is shown and used; false for a single-day query.
     */
    private boolean expanded;

    private TimePickerHelper pickerHelper;

    /**
     * Picker bounds and selection shared between calls; showDatePicker resets them each time it
     * opens a picker, so values set elsewhere last only until then.
     */
    private Calendar minCalendar = Calendar.getInstance();
    private Calendar maxCalendar = Calendar.getInstance();
    private Calendar selectedCalendar = Calendar.getInstance();

    @Override
    public int getViewByXml() {
        return R.layout.activity_common_query;
    }

    @Override
    public void initData() {
    }

    /**
     * The current date as yyyy-MM-dd, captured once in initView and reused as the default.
     */
    private String today;

    @Override
    public void initView() {
        pickerHelper = new TimePickerHelper(this);
        today = DateUtils.formatCurrentTime("yyyy-MM-dd");
        resetDates();
    }

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText(getIntent().getStringExtra("key1"));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("切换");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    startUpTranslateAnim(llEndTime);
                    startUpTranslateAnim(btnSearch);
                    // Leaving range mode restores the single-date label and sets the start back to
                    // today; the end text is left as it was, but buildIntent ignores it.
                    resetDates();
                } else {
                    expanded = true;
                    startDownTranslateAnim(llEndTime);
                    startDownTranslateAnim(btnSearch);
                    setRangeDefaults();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 单日查询
     */
    private void resetDates() {
        tvStartData.setText("日期");
        tvStartTime.setText(today);

        // Calendar months are zero-based, so month 1 here means February.
        minCalendar.set(1900, 1, 1);
        maxCalendar = Calendar.getInstance();
    }

    /**
     * 范围查询
     */
    private void setRangeDefaults() {
        tvStartData.setText("起始日期");
        // Range mode starts from a fixed start date and ends today.
        tvStartTime.setText("2013-01-01");
        tvEndTime.setText(today);

        minCalendar.set(1900, 1, 1);
        maxCalendar = Calendar.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDatePicker(tvStartTime, tvStartData.getText().toString());
                break;
            case R.id.tv_end_time:
                showDatePicker(tvEndTime, tvEndData.getText().toString());
                break;
            case R.id.btn_search:
                openResultList();
                break;
        }
    }

    private void openResultList() {
        String title = getIntent().getStringExtra("key1");
        // key1 must be present, because switching on a null String throws NullPointerException;
        // any other title opens nothing.
        switch (title) {
            case "检查查询":
                startAnimActivity(buildIntent(CheckListActivity.class));
                break;
            case "检验查询":
                startAnimActivity(buildIntent(ExamineListActivity.class));
                break;
        }
    }

    private Intent buildIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        // In single-day mode both extras get the start text: picking day D sends start_time D and
        // end_time D.
        if (!expanded) {
            endTime = startTime;
        }
        intent.putExtra("key1", getIntent().getStringExtra("key2"))
                .putExtra("start_time", startTime)
                .putExtra("end_time", endTime);
        return intent;
    }

    private void showDatePicker(final TextView target, String title) {
        Date startTime = DateUtils.parseDate(tvStartTime.getText().toString());
        Date endTime = DateUtils.parseDate(tvEndTime.getText().toString());
        if (target.getId() == tvStartTime.getId()) {
            selectedCalendar.setTime(startTime);
            minCalendar.set(1900, 1, 1);
            // In range mode the start date can be no later than the end date, and the end date no
            // earlier than the start, so the range cannot invert.
            if (expanded) {
                maxCalendar.setTime(endTime);
            } else {
                maxCalendar = Calendar.getInstance();
            }
        } else if (target.getId() == tvEndTime.getId()) {
            selectedCalendar.setTime(endTime);
            // The end date can range from the chosen start date up to now.
            minCalendar.setTime(startTime);
            maxCalendar = Calendar.getInstance();
        }

        // title is the label shown beside the field and becomes the picker title; the chosen date
        // is written back as text through DateUtils.formatDate.
        pickerHelper.showDatePickerDialog(title, minCalendar, maxCalendar, selectedCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                target.setText(DateUtils.formatDate(date));
            }
        });
    }

    private void startUpTranslateAnim(View target) {
        float y = target.getTranslationY();
        // The row animates from its current translation to a fixed resting offset, so repeated
        // toggles do not add up; the offset depends on the start row having been laid out.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", y, 0f);
        anim.setDuration(300);
        anim.start();
    }

    private void startDownTranslateAnim(View target) {
        float y = target.getTranslationY();
        // Moves the view down by the measured height of the start row; before layout that height
        // is zero.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", y, llStartTime.getHeight());
        anim.setDuration(300);
        anim.start();
    }
}
