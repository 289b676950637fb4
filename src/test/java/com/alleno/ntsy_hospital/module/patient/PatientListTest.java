package com.alleno.ntsy_hospital.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.ntsy_hospital.module.patient.activity.PatientDetailActivity;
import com.alleno.ntsy_hospital.module.patient.activity.SearchResultAcitivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.hospital.HospitalServer;

/** A ward's in-hospital patients load; a patient found by number opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientListTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void wardListsItsPatientsAndSearchOpensDetail() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        String ward = Screens.text(Screens.open(DeptPatientListAcitvity.class,
                new Intent().putExtra("dept_code", "0101").putExtra("title", "心血管内科"), "陈建国"));
        assertTrue(ward, ward.contains("诊断：冠状动脉粥样硬化性心脏病"));

        SearchResultAcitivity result = Screens.open(SearchResultAcitivity.class, new Intent().putExtra("key1", "20260001"), "ZY2026000101");
        Intent detail = Screens.tapRow(result, "ZY2026000101");
        assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
        String shown = Screens.text(Screens.open(PatientDetailActivity.class, detail, "陈建国"));
        assertTrue(shown, shown.contains("2026000101") && shown.contains("病重") && shown.contains("医嘱执行"));
    }
}
