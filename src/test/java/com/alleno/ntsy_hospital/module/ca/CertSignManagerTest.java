/*
 * Runs the BJCA certificate flows against a BjcaServer mounted on HospitalServer's HTTP server.
 * Before each test a doctor is logged in and PrefsStore's static context is cleared. Both tests
 * build the SDK's CertDownActivity from the intent the app started and click its download button.
 * They then type a PIN on each PIN pad as it pops up, telling a new pad apart from the one seen
 * before. The manager test checks the status text and existsCert; the signing test queues a job,
 * enters the PIN twice, and expects a success message, a stamp and a stored signature.
 */
package com.alleno.ntsy_hospital.module.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.v3.activity.CertDownActivity;
import cn.org.bjca.sdk.core.v3.flow.PrefsStore;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.setting.activity.CAManagerActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import standin.bjca.BjcaServer;
import standin.hospital.HospitalServer;

/** The CA screen downloads the user's certificate; signing without a certificate first downloads the user's certificate and stamp, then signs the hospital's job. */
@RunWith(RobolectricTestRunner.class)
public class CertSignManagerTest {
    /**
     * Built when the class loads; the constructor throws a checked exception, so a helper wraps it
     * in an unchecked one to allow a field initializer.
     */
    private static final BjcaServer bjca = newServer();

    private static BjcaServer newServer() {
        try {
            return new BjcaServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
        // Mounting must follow start, because it attaches to the HTTP server that start creates.
        bjca.mount(HospitalServer.httpServer());
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void login() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // The static appContext is set to null by reflection before each test, so the SDK does not
        // keep the previous test's Application.
        Field context = PrefsStore.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, null);
    }

    @Test
    public void managerScreenDownloadsTheCertificate() throws Exception {
        CAManagerActivity manager = Screens.open(CAManagerActivity.class, new Intent(), "CA证书管理");
        manager.findViewById(R.id.tv_ca_download).performClick();
        CertDownActivity down = Robolectric.buildActivity(CertDownActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        // The popup shown before the click is remembered, so enterPin waits for the pad the click
        // brings up rather than an older popup.
        PopupWindow earlier = latestPopup();
        down.findViewById(id("mo_ywx_module_id_btn_down")).performClick();
        enterPin(earlier);
        TextView status = manager.findViewById(R.id.tv_ca_status);
        // The status is empty until the download finishes, and then it must read "操作成功".
        Screens.await(() -> status.getText().length() > 0);
        assertEquals("操作成功", status.getText().toString());
        assertTrue(BJCASDK.getInstance().existsCert(manager));
    }

    @Test
    public void signingWithoutCertificateDownloadsThenSigns() throws Exception {
        bjca.addSignJob("rx-1", "处方 1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A final array lets the anonymous callback hand back the message and the stamp.
        final String[] got = new String[2];
        // The server address is configured before signDocuments, which talks to that server.
        CertSignManager.getInstance().configureServerUrl();
        CertSignManager.getInstance().signDocuments(activity, Collections.singletonList("rx-1"), new CertSignManager.SignCallback() {
            public void onResult(String result, String msg) {
                got[0] = msg;
            }

            public void onResultWithStamp(String result, String msg, String base64) {
                got[0] = msg;
                got[1] = base64;
            }
        });

        CertDownActivity down = Robolectric.buildActivity(CertDownActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        PopupWindow earlier = latestPopup();
        down.findViewById(id("mo_ywx_module_id_btn_down")).performClick();
        // Signing without a certificate shows two PIN pads in turn; the second wait uses the first
        // pad as its reference, so it cannot match the same pad again.
        PopupWindow first = enterPin(earlier);
        enterPin(first);
        Screens.await(() -> got[0] != null);

        assertTrue(got[0], got[0].startsWith("批量签名成功"));
        // Only onResultWithStamp fills got[1], so a non-empty value shows that a stamp came back
        // with the signature.
        assertFalse(got[1].isEmpty());
        assertNotNull(bjca.signatureOf("rx-1"));
    }

    /** Types 123456 on the next PIN pad shown after the one given. */
    private static PopupWindow enterPin(PopupWindow after) throws Exception {
        // A pad counts only when it is a different popup from the one given and it is showing; the
        // extra null check covers the time before any popup exists.
        Screens.await(() -> latestPopup() != null && latestPopup() != after && latestPopup().isShowing());
        PopupWindow pad = latestPopup();
        View keys = pad.getContentView();
        for (char digit : "123456".toCharArray()) {
            keys.findViewById(id("ywx_id_pin_" + digit)).performClick();
        }
        return pad;
    }

    private static PopupWindow latestPopup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The SDK's view ids are looked up by name in the app's merged resources, because the test has
     * no constants for them.
     */
    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
