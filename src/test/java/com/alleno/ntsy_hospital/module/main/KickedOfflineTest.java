/*
 * Drives the kicked-offline flow from start to finish. Before each test the hospital server
 * starts, screen starts are routed from this application and the doctor logs in. The test then
 * opens the home screen, has the IM server kick the account and follows the screens that are
 * started. The static CustomApplication.isShowKODialog flag is the state that home and login
 * share. It is set when home reacts to the kick and cleared once login has started the offline
 * dialog, so a later resume of home starts nothing.
 */
package com.alleno.ntsy_hospital.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alleno.ntsy_hospital.CustomApplication;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.message.activity.OfflineDialogActivity;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.netease.nimlib.sdk.NimServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.hospital.HospitalServer;

/** Another device logs in with the same account: home goes to login until login is shown, which says so in the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class KickedOfflineTest {

    @Before
    public void login() throws Exception {
        HospitalServer.start();
        Screens.routeFromThisApplication();
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    @Test
    public void aKickedHomeSendsTheUserToLoginWhichSaysSo() throws Exception {
        // The IM session is logged out first, so the account only becomes current again once home
        // has set up, which the wait below confirms.
        NimServer.get().logout();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Screens.await(() -> "1250_doctor".equals(NimServer.get().account()));
        // Drops whatever home started while setting up, so the next started activity read after
        // the kick is the one the kick caused.
        shadowOf(home).clearNextStartedActivities();

        NimServer.get().kick("1250_doctor");
        Screens.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CustomApplication.isShowKODialog);

        // While the flag is still set, a pause and resume starts login again. Only after login has
        // run and cleared the flag does the second pause and resume leave nothing started.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(OfflineDialogActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CustomApplication.isShowKODialog);
        controller.pause().resume();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
