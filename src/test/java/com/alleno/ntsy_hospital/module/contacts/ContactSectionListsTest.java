package com.alleno.ntsy_hospital.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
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

/** A section's team lists only the staff of that section; a department of the hospital list opens its staff. */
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
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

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
        assertTrue(shown, shown.contains("张明") && shown.contains("群组"));
        assertFalse(shown, shown.contains("王强") || shown.contains("李芳"));
        Screens.tap(host.getWindow().getDecorView(), "张明(D1001)");
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1250_doctor", info.getStringExtra("username"));
    }

    @Test
    public void departmentOpensItsStaff() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactFragment.newInstance(section("1", "医护工作站", "yhgzz"))).commitNow();
        Screens.await(() -> Screens.text(host).contains("呼吸内科"));

        Screens.tap(host.getWindow().getDecorView(), "呼吸内科");
        Intent dept = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactMultiDeptListActivity.class.getName(), dept.getComponent().getClassName());
        ContactMultiDeptListActivity list = Robolectric.buildActivity(ContactMultiDeptListActivity.class, dept).setup().get();
        Screens.await(() -> Screens.text(list).contains("王强"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("呼吸内科") && shown.contains("王强") && shown.contains("赵新"));
        assertFalse(shown, shown.contains("张明"));
        Screens.tap(list.getWindow().getDecorView(), "赵新(D1003)");
        assertEquals("1250_new", shadowOf(list).getNextStartedActivity().getStringExtra("username"));
    }
}
