/*
 * Puts a newer release into the server's "updates" table, then calls AppUpdater.checkUpdate on a
 * bare activity and waits for a MaterialDialog. It checks that the title naming the new version is
 * laid out with a non-zero size. It then taps "更新" and waits until an ACTION_VIEW intent carrying
 * the APK MIME type is started. The server is started and stopped around each test here, not once
 * per class.
 */
package com.alleno.ntsy_hospital.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.hospital.HospitalServer;

/** A newer release on the server: the update dialog offers it, and "更新" downloads the package and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @Before
    public void startServer() {
        HospitalServer.start();
        // utilcode is handed the Application once a JVM (by its provider); each test has its own
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Copying the first stored release keeps every other field valid; deepCopy leaves the
        // stored row itself unchanged while the version fields are raised.
        JsonObject release = HospitalServer.store().rows("updates").get(0).deepCopy();
        release.addProperty("version", "2.0.0");
        release.addProperty("version_i", 2);
        release.addProperty("description", "修复已知问题");
        HospitalServer.store().table("updates").add(release);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUpdater.checkUpdate(activity, true);
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        View title = Screens.shown(offer.getWindow().getDecorView(), "检测到新版本 2.0.0");
        // A non-zero width and height show that the title is actually laid out on screen, not
        // merely present in the view tree.
        assertTrue(title != null && title.getWidth() > 0 && title.getHeight() > 0);

        Screens.tap(offer.getWindow().getDecorView(), "更新");
        // The download runs asynchronously; peek does not consume the intent, so the
        // getNextStartedActivity call that follows still returns it.
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
