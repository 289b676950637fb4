package com.alleno.ntsy_hospital.module.doctor_advice;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.txutils.util.JsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.hospital.HospitalServer;

/** A patient's long and temporary orders show; tapping a long order shows its executions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        StaffSession.login("1250_doctor", "Doctor@123", true);
        Patient patient = JsonUtils.fromJson("{\"in_hospital_sn\":\"ZY2026000101\",\"name\":\"陈建国\"}", Patient.class);
        DoctorAdviceActivity screen = Screens.open(DoctorAdviceActivity.class, new Intent().putExtra("key1", patient), "阿司匹林肠溶片");
        assertTrue(Screens.text(screen), Screens.text(screen).contains("阿托伐他汀钙片"));

        Screens.tapRow(screen, "阿司匹林肠溶片");
        Screens.await(() -> Screens.text(screen).contains("已执行"));
        String shown = Screens.text(screen);
        assertTrue(shown, shown.contains("2026-12-09") && shown.contains("已执行"));

        ((ViewPager) screen.findViewById(R.id.vp_patient)).setCurrentItem(1);
        Screens.await(() -> Screens.text(screen).contains("心电图检查"));
        assertTrue(Screens.text(screen).contains("心电图检查"));
    }
}
