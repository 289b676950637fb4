/*
 * Checks that a section's team tab lists only that section's staff, and that tapping one of them
 * opens the contact detail. Each test re-points routing and utilcode at its own Application and
 * logs the doctor in first. A hand-built SectionBean carries the section's id, name and alias into
 * the fragment.
 */
package com.alleno.ntsy_hospital.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactTeamFragment;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.blankj.utilcode.util.Utils;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.hospital.HospitalServer;

/** A section's team lists only the staff of that section. */
@RunWith(RobolectricTestRunner.class)
public class ContactSectionListsTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void thisApplication() throws Exception {
        // ARouter and utilcode keep the first Application of the JVM; each test has its own
        Screens.routeFromThisApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // Keeps the session, so the team request is made as this doctor.
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    /**
     * Builds the section bean the tab is created from.
     */
    private static SectionBean section(String id, String name, String alias) {
        SectionBean section = new SectionBean();
        section.setId(id);
        section.setName(name);
        section.setAlias(alias);
        return section;
    }

    @Test
    public void teamOfSectionListsItsStaffAndOpensOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactTeamFragment.newInstance(section("2", "互联网医院", "hlwyy"))).commitNow();

        Screens.await(() -> Screens.text(host).contains("张明"));
        String shown = Screens.text(host);
        // The team shows its staff together with a 群组 entry.
        assertTrue(shown, shown.contains("张明") && shown.contains("群组"));
        // 王强 and 李芳 belong to other sections, so they must not appear here.
        assertFalse(shown, shown.contains("王强") || shown.contains("李芳"));
        Screens.tap(host.getWindow().getDecorView(), "张明(D1001)");
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        // The row 张明(D1001) is the logged-in account itself, so the detail is started with
        // username 1250_doctor.
        assertEquals("1250_doctor", info.getStringExtra("username"));
    }
}
