package com.alleno.ntsy_hospital.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactTeamFragment;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.hospital.HospitalServer;

/** A section's team lists only the staff of that section; a department of the hospital list opens its staff. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactSectionListsTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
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
        StaffSession.login("1250_doctor", "Doctor@123", true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactTeamFragment.newInstance(section("2", "互联网医院", "hlwyy"))).commitNow();

        Screens.await(() -> Screens.text(host).contains("张明"));
        String shown = Screens.text(host);
        assertTrue(shown, shown.contains("张明") && shown.contains("群组"));
        assertFalse(shown, shown.contains("王强") || shown.contains("李芳"));
        Intent info = Screens.tapRow(host, "张明");
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1250_doctor", info.getStringExtra("username"));
    }

    @Test
    public void departmentOpensItsStaff() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactFragment.newInstance(section("1", "医护工作站", "yhgzz"))).commitNow();
        Screens.await(() -> Screens.text(host).contains("呼吸内科"));

        Intent dept = Screens.tapRow(host, "呼吸内科");
        assertEquals(ContactMultiDeptListActivity.class.getName(), dept.getComponent().getClassName());
        ContactMultiDeptListActivity list = Robolectric.buildActivity(ContactMultiDeptListActivity.class, dept).setup().get();
        Screens.await(() -> Screens.text(list).contains("王强"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("呼吸内科") && shown.contains("王强") && shown.contains("赵新"));
        assertFalse(shown, shown.contains("张明"));
        assertEquals("1250_new", Screens.tapRow(list, "赵新").getStringExtra("username"));
    }
}
