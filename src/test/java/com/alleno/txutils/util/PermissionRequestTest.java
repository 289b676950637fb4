/*
 * Drives a phone request from a web page in MDTWebActivity all the way through the system
 * permission prompt. phoneAndAnswer invokes the page's dsbridge interface as JavaScript would,
 * then takes the prompt activity that was started, builds it, and feeds it a grant or denial. The
 * first round is denied and must show the refusal toast. The second round is granted and must
 * start an activity with the tel: URI.
 */
package com.alleno.txutils.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.hospital.HospitalServer;
import wendu.dsbridge.DWebView;

/** A page asks to phone: the system prompt is shown; denied, onDenied tells so; granted, onGranted opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /** Asks through the page to phone, then answers the system permission prompt. */
    private static void phoneAndAnswer(Object bridge, boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The interface object is only known as Object here, so its call(method, args) is reached
        // by reflection, just as the page's script would call it.
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The args JSON wraps the phone under data, and _dscbstub names the page callback for the
        // reply.
        call.invoke(bridge, "makePhoneCall", "{\"data\":{\"phone\":\"13900000102\"},\"_dscbstub\":\"cb\"}");
        // Gives the bridge's posted work 300 ms of main-looper time, so the prompt activity is
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The next started activity is taken as the permission prompt; if nothing was started this
        // is null and the test fails on the next line.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(Class.forName(prompt.getComponent().getClassName()).asSubclass(Activity.class), prompt).setup().get();
        // The permission is granted on the application before the result is delivered, so that any
        // later permission check also sees it as granted.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The prompt's result handler is called directly with a single CALL_PHONE entry, standing
        // in for the system dialog.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedRunsOnDeniedGrantedRunsOnGranted() throws Exception {
        HospitalServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        StaffSession.login("1250_doctor", "Doctor@123", true);
        HybridActivityParams params = new HybridActivityParams();
        params.setUrl("file:///android_asset/jsbridge.html");
        MDTWebActivity web = Screens.open(MDTWebActivity.class, new Intent().putExtra("activity_params", params), null);
        DWebView view = web.findViewById(R.id.bridge_view);
        Object bridge = shadowOf((WebView) view.getView()).getJavascriptInterface("_dsbridge");

        phoneAndAnswer(bridge, false);
        // The denial path only shows this toast; no activity is started for it.
        assertEquals("调用系统电话被禁止", ShadowToast.getTextOfLatestToast());
        phoneAndAnswer(bridge, true);
        // The dialer intent is the next activity started after the granted round, and its data
        // must be the number that the page sent.
        assertEquals("tel:13900000102", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
