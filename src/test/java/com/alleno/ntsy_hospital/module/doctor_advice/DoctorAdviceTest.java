package com.alleno.ntsy_hospital.module.doctor_advice;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.txutils.util.JsonUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.hospital.HospitalServer;

/** A patient's long and temporary orders show; tapping a long order shows its executions. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAdviceTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void longAndTemporaryOrdersShowWithExecutions() throws Exception {
        // Routing and utilcode are pointed at this test's Application before any screen opens.
        Screens.routeFromThisApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // Only the inpatient number and the name are set; the number picks which orders the server
        // returns.
        Patient patient = JsonUtils.fromJson("{\"in_hospital_sn\":\"ZY2026000101\",\"name\":\"陈建国\"}", Patient.class);
        DoctorAdviceActivity screen = Screens.open(DoctorAdviceActivity.class, new Intent().putExtra("key1", patient), "阿司匹林肠溶片");
        assertTrue(Screens.text(screen), Screens.text(screen).contains("阿托伐他汀钙片"));

        // Tapping the long order loads its execution records below it.
        Screens.tap(screen.getWindow().getDecorView(), "阿司匹林肠溶片");
        Screens.await(() -> Screens.text(screen).contains("已执行"));
        String shown = Screens.text(screen);
        // An execution shows with its date and the state 已执行.
        assertTrue(shown, shown.contains("2026-12-09") && shown.contains("已执行"));

        // Switching to the temporary orders tab loads that list, which has the ECG order.
        Screens.tap(screen.getWindow().getDecorView(), "临时医嘱");
        Screens.await(() -> Screens.text(screen).contains("心电图检查"));
        assertTrue(Screens.text(screen).contains("心电图检查"));
    }
}
