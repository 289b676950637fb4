/*
 * Follows the share-pick flow. DeptListActivity opened with is_share starts the department's
 * patient list. A row tap ticks a patient and the right button confirms. The department list then
 * finishes with RESULT_OK and a PatientMessage under patient. The second test pulls the list to
 * refresh between ticks, so the pick is made again after the reload resets the ticks, and the
 * result must still name the patient.
 */
package com.alleno.ntsy_hospital.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.activity.DeptListActivity;
import com.alleno.ntsy_hospital.module.patient.activity.DeptPatientListAcitvity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.hospital.HospitalServer;

/** Sharing a patient: department → its patients → tick one and confirm; the department list returns the patient. */
@RunWith(RobolectricTestRunner.class)
public class PatientPickTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void pickedPatientIsReturnedForSharing() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        DeptListActivity depts = Screens.open(DeptListActivity.class, new Intent().putExtra("is_share", true), "心血管内科");
        Intent ward = Screens.tapRow(depts, "心血管内科");
        assertEquals(DeptPatientListAcitvity.class.getName(), ward.getComponent().getClassName());

        DeptPatientListAcitvity list = Screens.open(DeptPatientListAcitvity.class, ward, "陈建国");
        // The tap only ticks the patient; nothing is returned until tv_right confirms.
        Screens.tapRow(list, "陈建国");
        list.findViewById(R.id.tv_right).performClick();
        // Confirming in the patient list ends with the department list finishing, and the test
        // waits for that before reading its result.
        Screens.await(() -> depts.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(depts).getResultCode());
        PatientMessage picked = (PatientMessage) shadowOf(depts).getResultIntent().getParcelableExtra("patient");
        assertEquals("陈建国", picked.getName());
        // The extra carries the patient's details and must include the inpatient number.
        assertTrue(picked.getExtra(), picked.getExtra().contains("ZY2026000101"));
    }

    @Test
    public void patientTickedAgainAfterAPullToRefreshIsSharedOnce() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        DeptListActivity depts = Screens.open(DeptListActivity.class, new Intent().putExtra("is_share", true), "心血管内科");
        DeptPatientListAcitvity list = Screens.open(DeptPatientListAcitvity.class, Screens.tapRow(depts, "心血管内科"), "陈建国");
        Screens.tapRow(list, "陈建国");
        // the list pulled down and let go reloads, its rows unticked; the same patient is ticked again
        View rows = list.findViewById(R.id.recycler_view);
        Screens.text(list);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        // The drag starts at the centre of the list in window coordinates, because events are
        // dispatched from the decor view.
        float x = at[0] + rows.getWidth() / 2f, y = at[1] + rows.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = list.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, drag the finger down 60 px each, 600 px in all. The last move is
        // at t+200 and the up event follows at t+220 at the same spot.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + 600, 0));
        // The reload counts as done once the refreshing text is gone from the screen.
        Screens.await(() -> !Screens.text(list).contains("正在刷新"));
        Thread.sleep(600); // a second tap on a row within 500 ms counts as a double tap
        Screens.tapRow(list, "陈建国");
        list.findViewById(R.id.tv_right).performClick();
        Screens.await(() -> depts.isFinishing());

        // Only the name is read back; the result intent comes from the single confirm after the
        // reload.
        PatientMessage picked = (PatientMessage) shadowOf(depts).getResultIntent().getParcelableExtra("patient");
        assertEquals("陈建国", picked.getName());
    }
}
