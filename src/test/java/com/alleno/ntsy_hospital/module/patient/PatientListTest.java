/*
 * Logs the doctor in and walks the patient screens in turn. It opens a department's list by dept
 * code, searches by inpatient number, taps the result row, opens the detail screen, and uses the
 * detail's ⋯ search of the patient's stays. The second test changes the patient record's in_time
 * in HospitalServer.store() before the list opens, so both the list and the detail must show that
 * admission date. Screens.open waits at each step for the text that step expects.
 */
package com.alleno.ntsy_hospital.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.ntsy_hospital.module.patient.activity.PatientDetailActivity;
import com.alleno.ntsy_hospital.module.patient.activity.SearchPatientAcitivity;
import com.alleno.ntsy_hospital.module.patient.activity.SearchResultAcitivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.hospital.HospitalServer;

/** A ward's in-hospital patients load; a patient found by the number a screen sends opens its detail, whose ⋯ finds it again. */
@RunWith(RobolectricTestRunner.class)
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
        // dept_code chooses the ward, and the list is awaited until a known patient's name
        // appears.
        String ward = Screens.text(Screens.open(DeptPatientListAcitvity.class,
                new Intent().putExtra("dept_code", "0101").putExtra("title", "心血管内科"), "陈建国"));
        assertTrue(ward, ward.contains("诊断：冠状动脉粥样硬化性心脏病"));

        // the 10-digit inpatient number, typed and searched from the keyboard
        SearchPatientAcitivity search = Screens.open(SearchPatientAcitivity.class, new Intent(), null);
        Thread.sleep(400); // the keyboard comes up 300 ms after the screen, then the user types
        EditText number = search.findViewById(R.id.tv_search_in_hospital_no);
        // Only the ten digits are typed; the results show the full number with its ZY prefix.
        number.setText("2026000101");
        // The keyboard's search action, not a button, starts SearchResultAcitivity.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultAcitivity result = Screens.open(SearchResultAcitivity.class, shadowOf(search).getNextStartedActivity(), "ZY2026000101");
        Intent detail = Screens.tapRow(result, "ZY2026000101");
        assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
        PatientDetailActivity shown = Screens.open(PatientDetailActivity.class, detail, "陈建国");
        String text = Screens.text(shown);
        assertTrue(text, text.contains("2026000101") && text.contains("病重") && text.contains("医嘱执行"));

        // the detail's ⋯ searches the patient's stays by its number
        shown.findViewById(R.id.iv_right).performClick();
        String stays = Screens.text(Screens.open(SearchResultAcitivity.class, shadowOf(shown).getNextStartedActivity(), "ZY2026000101"));
        assertTrue(stays, stays.contains("陈建国") && stays.contains("心血管内科") && stays.contains("在院"));
    }

    @Test
    public void patientAdmittedOnAPlainDateListsAndOpens() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // The server record is changed in place before the screen loads it, so the plain in_time
        // is what the app receives.
        HospitalServer.store().find("patients", "in_hospital_sn", "ZY2026000102").addProperty("in_time", "2026-12-09");
        DeptPatientListAcitvity ward = Screens.open(DeptPatientListAcitvity.class,
                new Intent().putExtra("dept_code", "0101").putExtra("title", "心血管内科"), "刘秀英");
        String rows = Screens.text(ward);
        // The list shows the date followed by a parenthesis, and the detail shows the date spaced
        // before the admission label.
        assertTrue(rows, rows.contains("2026-12-09 ("));
        String detail = Screens.text(Screens.open(PatientDetailActivity.class, Screens.tapRow(ward, "刘秀英"), "刘秀英"));
        assertTrue(detail, detail.contains("2026-12-09   入院"));
    }
}
