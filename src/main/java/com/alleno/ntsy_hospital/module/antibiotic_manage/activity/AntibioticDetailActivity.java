/*
 * Shows the antibiotic authorisation form: a drug name field, an authorisation level chosen from a
 * bottom list, and a start date and an end date, each chosen in a date picker. Both date labels
 * start at today's date, and the labels are the only store of the chosen dates. Every time a
 * picker opens, it parses them back to set the selectable range and the preselected day. Clicks on
 * the rows reach onViewClicked through the bindings. Picking a start date later than the end date
 * moves the end date along with it, so the start never falls after the end.
 */
package com.alleno.ntsy_hospital.module.antibiotic_manage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;
import com.alleno.ntsy_hospital.utils.ViewBackgroundHelper;
import com.alleno.ntsy_hospital.widget.TabLayout;
import com.alleno.ntsy_hospital.widget.popupwindows.BottomListPopup;
import com.alleno.txutils.widget.CleanableEditText;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述：抗生素授权申请单 <br/>
 */

public class AntibioticDetailActivity extends BaseTitleActivity {

    @BindView(R.id.et_antibiotic_detail_name)
    CleanableEditText etAntibioticDetailName;
    @BindView(R.id.tv_antibiotic_detail_degree)
    TextView tvAntibioticDetailDegree;
    @BindView(R.id.ll_antibiotic_detail_degree)
    LinearLayout llAntibioticDetailDegree;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tl_antibiotic_detail)
    TabLayout tlAntibioticDetail;
    @BindView(R.id.ll_antibiotic_detail_bottom)
    LinearLayout llAntibioticDetailBottom;
    //当天日期
    private String selectedDate;

    /**
     * Range and preselection handed to the picker; they are reset or overwritten each time
     * showDatePicker opens it.
     */
    private Calendar minCalendar = Calendar.getInstance();
    private Calendar maxCalendar = Calendar.getInstance();
    private Calendar selectedCalendar = Calendar.getInstance();

    private TimePickerHelper timePickerHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        timePickerHelper = new TimePickerHelper(this);
        selectedDate = DateUtils.formatCurrentTime("yyyy-MM-dd");
        tvStartTime.setText(selectedDate);
        tvEndTime.setText(selectedDate);
        tlAntibioticDetail.addTab(Html.fromHtml("<font color='#00b369'>确认授权</font>"));
        new ViewBackgroundHelper().applyBackground(this, llAntibioticDetailBottom,5,16, Color.parseColor("#c6c6c6"));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_antibiotic_detail;
    }

    @Override
    protected void setTitleName(TextView title) {
        title.setText("抗生素授权");
    }

    /**
     * Both date rows share this handler, and the current label text is passed on as the picker's
     * initial date string.
     */
    @OnClick({R.id.ll_end_time, R.id.ll_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_end_time:
                showDatePicker(tvEndTime, tvEndTime.getText().toString());
                break;
            case R.id.ll_start_time:
                showDatePicker(tvStartTime, tvStartTime.getText().toString());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_antibiotic_detail_degree)
    public void onViewClicked() {
        BottomListPopup bottomListPopup = new BottomListPopup(this);
        bottomListPopup.setTitle("授权等级");
        bottomListPopup.setItems(new String[]{"一级", "二级", "三级"});
        bottomListPopup.setItemClick(new BottomListPopup.BottomItemClickListener() {
            @Override
            public void onClick(View view, CharSequence title) {
                // The chosen item's text is copied as is into the level label.
                tvAntibioticDetailDegree.setText(title);
            }
        });
        bottomListPopup.show();
    }

    private void showDatePicker(final TextView textView, String date) {
        //隐藏键盘
        KeyboardUtils.hideSoftInput(this);
        // Both labels are parsed here, before the dialog opens, so the selection callback compares
        // against the end date as it was at opening.
        final Date startTime = DateUtils.parseDate(tvStartTime.getText().toString());
        final Date endTime = DateUtils.parseDate(tvEndTime.getText().toString());
        if (textView.getId() == tvStartTime.getId()) {
            selectedCalendar.setTime(startTime);
            // A fresh Calendar resets the minimum to now, because opening the end picker
            // overwrites minCalendar with the start date.
            minCalendar = Calendar.getInstance();
            maxCalendar.set(2050, 12, 31);
        } else if (textView.getId() == tvEndTime.getId()) {
            selectedCalendar.setTime(endTime);
            // The end date cannot be earlier than the current start date.
            minCalendar.setTime(startTime);
            maxCalendar.set(2050, 12, 31);
        }
        timePickerHelper.showDatePickerDialog(date, minCalendar, maxCalendar, selectedCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Example: if the new start is two days past the stored end, the end label is set
                // to the new start as well, which keeps the start no later than the end.
                if (textView.getId() == tvStartTime.getId() && date.getTime() > endTime.getTime()) {
                    tvEndTime.setText(DateUtils.formatDate(date));
                }
                textView.setText(DateUtils.formatDate(date));
            }
        });
    }
}
