/*
 * Logs in a nurse, starts LocationHelper on a bare activity and checks that a receiver for the
 * "LOCATION" action was registered. The reporting path is then driven directly through
 * PatientApi.reportLocation with the helper's AddressCallback, and the server's "nurse_addresses"
 * table is read back. A valid position adds one row carrying the nurse's username and coordinates.
 * A longitude of 200 adds no row, and the callback shows the server's message as a toast.
 */
package com.alleno.ntsy_hospital.android_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.widget.PatientApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.hospital.HospitalServer;

/**
 * Location reporting: the helper listens for its alarm tick, and a fix is reported to the server as the nurse's
 * position (an impossible one is refused with the server's message). The AMap fix itself can't be made here.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void fixIsReportedAsTheNursesPosition() throws Exception {
        // Login comes first because the server files each report under the session's username,
        // which is asserted below.
        StaffSession.login("1250_nurse", "Nurse@123", true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LocationHelper.INSTANCE.start(home);
        assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("LOCATION")));

        // The same callback instance handles both reports, so its success and refusal paths are
        // both exercised.
        BaseNetworkCallback report = new LocationHelper.AddressCallback();
        PatientApi.reportLocation("120.86", "32.01", report);
        JsonArray table = HospitalServer.store().table("nurse_addresses");
        // The request completes asynchronously, so the test waits for the row before reading it.
        Screens.await(() -> table.size() > 0);
        JsonObject reported = table.get(0).getAsJsonObject();
        assertEquals("1250_nurse", reported.get("username").getAsString());
        assertEquals(120.86, reported.get("longitude").getAsDouble(), 1e-9);
        assertEquals(32.01, reported.get("latitude").getAsDouble(), 1e-9);

        // A longitude of 200 lies outside the ±180 range, so the server refuses this report.
        PatientApi.reportLocation("200.0", "32.01", report);
        Screens.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("坐标不合法", ShadowToast.getTextOfLatestToast());
        // The table still holds only the first report, so the refused one was not stored.
        assertEquals(1, table.size());
    }
}
