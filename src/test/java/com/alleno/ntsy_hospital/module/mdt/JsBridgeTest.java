/*
 * Opens MDTWebActivity on a local asset page after logging in. It takes the object registered as
 * the "_dsbridge" JavaScript interface from the shadow web view and invokes its call method by
 * reflection, in the same way page script would. send fires a call and lets 300 ms of main-looper
 * time pass. call also waits for a newly evaluated script, which carries the reply for the
 * callback stub "cb". Tests check titles, toasts, started intents, stored data, device services
 * and the CA SDK's reply.
 */
package com.alleno.ntsy_hospital.module.mdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.v3.flow.PrefsStore;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.ScannerActivity;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.txutils.SessionManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import standin.hospital.HospitalServer;
import wendu.dsbridge.DWebView;

/** Calls a page makes through window._dsbridge reach JsBridgeHandler's native work and are answered to the page. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Rebuilt for every test by openPage, together with page and bridge.
     */
    private MDTWebActivity web;
    private ShadowWebView page;
    /**
     * Held only as Object, so its call method is reached by reflection.
     */
    private Object bridge;

    @BeforeClass
    public static void start() throws Exception {
        // Started once for the class and shared by every test.
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void openPage() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        HybridActivityParams params = new HybridActivityParams();
        params.setUrl("file:///android_asset/jsbridge.html");
        // The page URL travels in the "activity_params" extra as a HybridActivityParams.
        web = Screens.open(MDTWebActivity.class, new Intent().putExtra("activity_params", params), null);
        DWebView view = web.findViewById(R.id.bridge_view);
        // The inner WebView's shadow records registered JavaScript interfaces and every script
        // evaluated on it.
        page = shadowOf((WebView) view.getView());
        bridge = page.getJavascriptInterface("_dsbridge");
    }

    /** What window._dsbridge.call(method, {data, _dscbstub}) does from the page; returns the script that answers it. */
    private String call(String method, String data) throws Exception {
        // The comparison uses != on Strings, which tests identity, so any newly evaluated script
        // object counts as a reply. If nothing new arrives before the wait ends, call returns
        // null.
        String before = page.getLastEvaluatedJavascript();
        send(method, data);
        Screens.await(() -> page.getLastEvaluatedJavascript() != before);
        return page.getLastEvaluatedJavascript() == before ? null : page.getLastEvaluatedJavascript();
    }

    private void send(String method, String data) throws Exception {
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        // The data text is inserted raw as JSON: with data "\"visit\"" the argument becomes
        // {"data":"visit","_dscbstub":"cb"}.
        m.invoke(bridge, method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}");
        // Advances the main looper's clock so work the bridge posted to the UI thread runs before
        // the test checks its effects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void windowAndUi() throws Exception {
        send("setTitle", "{\"title\":\"会诊单\"}");
        assertEquals("会诊单", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        send("toast", "{\"msg\":\"已保存\"}");
        View toast = web.findViewById(R.id.view_toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("已保存", ((TextView) toast.findViewById(R.id.message)).getText().toString());
        // pushWindow must start a new MDTWebActivity whose params carry the given URL.
        send("pushWindow", "{\"url\":\"https://hospital.example/next\"}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://hospital.example/next", ((HybridActivityParams) next.getSerializableExtra("activity_params")).getUrl());
    }

    @Test
    public void dataAndToken() throws Exception {
        // send is enough here because only the later getSessionData reply is checked.
        send("setSessionData", "{\"visit\":\"V01\"}");
        assertTrue(call("getSessionData", "\"visit\"").contains("V01"));
        assertTrue(call("clearSessionData", "null").contains("success"));
        // After clearing, the stored value comes back as an empty string, so the reply ends with
        // "data":"" and a brace.
        assertTrue(call("getSessionData", "\"visit\"").contains("\"data\":\"\"}"));
        String token = SessionManager.getInstance().getAccessToken(web);
        assertTrue(call("getToken", "null").contains(token));
        assertTrue(call("getUserInfo", "null").contains("doctor"));
    }

    @Test
    public void localDataKeepsNumbersAndFlags() throws Exception {
        // The value is stored from a JSON number and a boolean, not from strings.
        assertTrue(call("setLocalData", "{\"bed\":3,\"urgent\":true}").contains("success"));
        String bed = call("getLocalData", "\"bed\"");
        // The reply holds {"bed":"3"} as a JSON string, so its quotes are backslash-escaped in the
        // script. The number 3 comes back as the string "3".
        assertTrue(bed, bed.contains("{\\\"bed\\\":\\\"3\\\"}"));
    }

    @Test
    public void deviceVibratesAndDescribesItself() throws Exception {
        send("vibrate", "{\"milliseconds\":200}");
        // The shadow vibrator records the duration last requested, here 200 ms.
        assertEquals(200, shadowOf((Vibrator) web.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        String info = call("getAppInfo", "{}");
        assertTrue(info, info.contains("system") && info.contains("Android ") && info.contains("device_name"));
        // CALL_PHONE is granted first, and the test expects makePhoneCall to start an intent with
        // the tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        send("makePhoneCall", "{\"phone\":\"13900000102\"}");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals("tel:13900000102", dial.getDataString());
    }

    @Test
    public void imStartsTheConversation() throws Exception {
        send("startConversation", "{\"type\":0,\"targetId\":\"1250_wang\"}");
        // The chat is started from the Application, not from the web activity, so the
        // Application's shadow is read.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        android.os.Bundle extras = chat.getExtras();
        // keySet() unparcels the Bundle, so toString lists the extras instead of only a parcel
        // size.
        extras.keySet();
        assertTrue(extras.toString(), extras.toString().contains("1250_wang"));
    }

    @Test
    public void routingOpensHttpLinks() throws Exception {
        // For an https route the test expects an ACTION_VIEW intent with the same URL.
        send("openNativeInterface", "{\"routes_url\":\"https://portal.example/notice\"}");
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portal.example/notice", view.getDataString());
    }

    @Test
    public void scannedLinkOpensInTheBrowser() throws Exception {
        Screens.allowPermissions();
        send("scan", "{}");
        Intent scanner = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanned text is handed back under the ScannerActivity.CLASS_NAME extra, and opening
        // it must start an ACTION_VIEW intent.
        shadowOf(web).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(ScannerActivity.CLASS_NAME, "https://ward.example/card"));
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ward.example/card", view.getDataString());
    }

    @Test
    public void networkChangeAfterThePageIsClosedIsNotSentToIt() throws Exception {
        send("addNetworkChangeListener", "{}");
        // The listener was registered first, and then the fragment in R.id.container is removed.
        web.getSupportFragmentManager().beginTransaction()
                .remove(web.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        ConnectivityManager cm = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi network before CONNECTIVITY_ACTION is
        // broadcast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        web.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the page's web view is gone: the change reaches no one and throws nothing
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void caAnswersWhetherACertIsHeld() throws Exception {
        // Each test has a new Application, as a new process would: the CA SDK's once-per-process context (a weak
        // reference to an earlier test's Application, which may be collected by now) starts empty as in a new process.
        Field context = PrefsStore.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, null);
        // With the context cleared and nothing downloaded, the bridge's existsCert reply must
        // carry data "0".
        assertTrue(call("existsCert", "null").contains("\"data\":\"0\"}"));
    }
}
