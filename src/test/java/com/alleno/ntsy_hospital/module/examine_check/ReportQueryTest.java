/*
 * Checks the report query flow: the examine row opens the date query, and a search starts the
 * result list with the chosen dates as extras. The first test goes all the way to the list screen,
 * which shows the server's result for the typed number. The second only reads the extras of the
 * started intent: both dates are today by default, and after the mode switch the start date is
 * 2013-01-01. Clicks are separated by main-looper idles, because butterknife takes clicks again
 * only after the looper has run.
 */
package com.alleno.ntsy_hospital.module.examine_check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.examine_check.activity.CheckQueryActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.ExamineListActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.ReportQueryActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.utils.DateUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.hospital.HospitalServer;

/** Report query: the examine row opens the date query; one day by default, after "切换" a range from 2013-01-01 to today. */
@RunWith(RobolectricTestRunner.class)
public class ReportQueryTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void searchListsTheTypedNumbersResults() throws Exception {
        // The result list loads from the server, so this test logs in first.
        StaffSession.login("1250_doctor", "Doctor@123", true);
        ReportQueryActivity report = Screens.open(ReportQueryActivity.class, new Intent(), "报告查询");
        // The examine row starts the date query screen; the test opens that screen from the
        // recorded intent.
        report.findViewById(R.id.ll_examine_query).performClick();
        CheckQueryActivity query = Screens.open(CheckQueryActivity.class, shadowOf(report).getNextStartedActivity(), "检验查询");
        ((EditText) query.findViewById(R.id.et_num)).setText("ZY2026000101");

        query.findViewById(R.id.btn_search).performClick();
        // The list screen must show the 血常规 result for this number.
        Screens.open(ExamineListActivity.class, shadowOf(query).getNextStartedActivity(), "血常规");
    }

    @Test
    public void queryPassesTheChosenDates() throws Exception {
        ReportQueryActivity report = Screens.open(ReportQueryActivity.class, new Intent(), "报告查询");
        report.findViewById(R.id.ll_examine_query).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        CheckQueryActivity query = Screens.open(CheckQueryActivity.class, next, "检验查询");
        // Formatted the same way as the extras, so the strings can be compared directly.
        String today = DateUtils.formatCurrentTime("yyyy-MM-dd");
        ((EditText) query.findViewById(R.id.et_num)).setText("2026000101");

        query.findViewById(R.id.btn_search).performClick();
        Intent oneDay = shadowOf(query).getNextStartedActivity();
        assertEquals(ExamineListActivity.class.getName(), oneDay.getComponent().getClassName());
        // In one-day mode start and end are both today.
        assertEquals(today, oneDay.getStringExtra("start_time"));
        assertEquals(today, oneDay.getStringExtra("end_time"));

        // Without this idle the next click would be dropped by butterknife's debounce.
        shadowOf(Looper.getMainLooper()).idle();
        // tv_right is the 切换 toggle, which switches the query to a date range.
        query.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        query.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent range = shadowOf(query).getNextStartedActivity();
        // In range mode the start is fixed at 2013-01-01 and the end is still today.
        assertEquals("2013-01-01", range.getStringExtra("start_time"));
        assertEquals(today, range.getStringExtra("end_time"));
    }
}
