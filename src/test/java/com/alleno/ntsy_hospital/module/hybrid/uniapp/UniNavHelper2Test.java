/*
 * Calls UniNavHelper2.openMiniApp twice for the same app. The first call, with nothing installed,
 * must fetch the package, install it with version code "100" and start DCUniMPActivity for the
 * app. The second call, after the downloaded .wgt file is deleted, must start the activity with
 * the given redirect path without fetching the file again.
 */
package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.txutils.util.StorageUtils;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.hospital.HospitalServer;

/** A mini program not installed is downloaded from the server and opened; once installed at the current version it opens without download. */
@RunWith(RobolectricTestRunner.class)
public class UniNavHelper2Test {

    private static final String APP_ID = "__UNI__C55930B";

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void downloadsWhenMissingThenOpensInstalled() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Precondition: the app is not installed, so the first open has to download.
        assertFalse(DCUniMPSDK.getInstance().isExistsApp(APP_ID));

        UniNavHelper2.openMiniApp(home, APP_ID, null, false);
        Screens.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(APP_ID, opened.getStringExtra(DCUniMPActivity.EXTRA_APPID));
        // The version info now reports code "100", which shows the package was installed and not
        // only downloaded.
        assertEquals("100", DCUniMPSDK.getInstance().getAppVersionInfo(APP_ID).getString("code"));

        File wgt = new File(StorageUtils.getDirectory("uni"), APP_ID + ".wgt");
        // Deleting the package file makes a repeat download visible, because a second fetch would
        // write the file again.
        assertTrue(wgt.delete());
        UniNavHelper2.openMiniApp(home, APP_ID, "pages/index", false);
        Screens.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals("pages/index", opened.getStringExtra(DCUniMPActivity.EXTRA_REDIRECT_PATH));
        // The file is still absent, so the second open used the installed copy.
        assertFalse(wgt.exists());
    }
}
