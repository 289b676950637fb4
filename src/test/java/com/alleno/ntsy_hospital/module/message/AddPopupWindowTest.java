package com.alleno.ntsy_hospital.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.hospital.HospitalServer;

/** The "+" on a tab opens the add popup, whose "create group" opens the contact list in select mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddPopupWindowTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void createGroupOpensContactSelect() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        SectionBean section = new SectionBean();
        section.setId("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = ContactFragment.newInstance(section);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.getView().findViewById(R.id.iv_right2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.re_create_group).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactDeptListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_select", false));
        assertFalse(popup.isShowing());
    }
}
