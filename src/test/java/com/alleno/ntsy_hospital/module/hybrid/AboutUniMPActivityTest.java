/*
 * Checks that picking the capsule-menu item "gy" of mini program __UNI__C55930B, after a doctor
 * login, starts AboutUniMPActivity. It then checks that the opened screen shows 关于 together with
 * the strings 慢病患者随访小程序 and 信息中心 served by HospitalServer, which runs once for the whole class.
 */
package com.alleno.ntsy_hospital.module.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.hybrid.activity.AboutUniMPActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.hospital.HospitalServer;

/** The capsule menu's "关于" item opens the mini program's about page with the server's description. */
@RunWith(RobolectricTestRunner.class)
public class AboutUniMPActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void aboutItemShowsTheMiniProgram() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        DCUniMPSDK.getInstance().onMenuItemClick("__UNI__C55930B", "gy");
        // Robolectric records started activities on the application shadow instead of launching
        // them; getNextStartedActivity pops the oldest one, which here is the intent the menu
        // click produced.
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutUniMPActivity.class.getName(), about.getComponent().getClassName());

        String shown = Screens.text(Screens.open(AboutUniMPActivity.class, about, "随访助手"));
        // The whole shown text is the assertion message, so a failure prints what the screen
        // actually displayed instead of a bare false.
        assertTrue(shown, shown.contains("关于") && shown.contains("慢病患者随访小程序") && shown.contains("信息中心"));
    }
}
