/*
 * Covers sharing from a web page into a chat: the nurse opens a page in MDTWebActivity, the test
 * makes the call the page's script would make on the JS bridge, and the doctor later finds the
 * share in the chat. Both users go through the app's own login, tabs and settings screens, so the
 * switch between them runs the app's normal logout and login. The share reaches the doctor only
 * through the servers, since the nurse's session has ended before the doctor logs in.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.AppStart;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

import standin.hospital.HospitalServer;
import wendu.dsbridge.DWebView;

/** A page shares to a colleague through its JS bridge; the colleague, logged in on the phone, sees it as a share card in the chat. */
@RunWith(RobolectricTestRunner.class)
public class MsgViewHolderShareTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void pageShareShowsAsCardInReceiversChat() throws Exception {
        HomeActivity nurse = AppStart.loginToHome("1250_nurse", "Nurse@123");
        Screens.tap(nurse.getWindow().getDecorView(), "应用");
        Screens.tap(nurse.getWindow().getDecorView(), "护理文书");
        // The 护理文书 entry must open its page inside MDTWebActivity.
        Activity web = AppStart.open(AppStart.next(nurse));
        assertEquals(MDTWebActivity.class.getName(), web.getClass().getName());
        // what the page's script does: window._dsbridge.call("onAppMessageShare", {data, _dscbstub})
        ShadowWebView page = shadowOf((WebView) ((DWebView) web.findViewById(R.id.bridge_view)).getView());
        // Fetches the object the page reaches as window._dsbridge, as registered on the shadowed
        // WebView.
        Object bridge = page.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the call method be invoked by reflection even when the bridge's class
        // is not public.
        call.setAccessible(true);
        // The payload names a P2P session (sessionType 0) with the doctor and a title, description
        // and link; _dscbstub names the JS callback that receives the reply.
        call.invoke(bridge, "onAppMessageShare", "{\"data\":{\"sessionType\":0,\"sessionId\":\"1250_doctor\",\"content\":"
                + "{\"title\":\"会诊邀请\",\"desc\":\"12床 陈建国 明日会诊\",\"link\":\"https://portal.example/mdt/1\"}},\"_dscbstub\":\"cb\"}");
        // Lets posted work run for 300 ms so the share completes and the callback script is
        // evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The last script evaluated must carry a success result back to the page.
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("success"));

        // the nurse logs out; the doctor logs in on the phone and opens the conversation
        Screens.tap(nurse.getWindow().getDecorView(), "我的");
        Screens.tap(nurse.getWindow().getDecorView(), "设置");
        Activity settings = AppStart.open(AppStart.next(nurse));
        Screens.tap(settings.getWindow().getDecorView(), "退出登录");
        // The confirm dialog's 退出 completes the logout, after which settings starts the login
        // screen used next.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        HomeActivity doctor = AppStart.login(AppStart.open(AppStart.next(settings)), "1250_doctor", "Doctor@123");
        // Waits until the doctor's home shows the 分享 entry before opening it.
        Screens.await(() -> Screens.text(doctor).contains("分享"));
        Screens.tap(doctor.getWindow().getDecorView(), "分享");
        Activity chat = AppStart.open(AppStart.next(doctor));
        String shown = Screens.text(chat);
        assertTrue(shown, shown.contains("会诊邀请") && shown.contains("12床 陈建国 明日会诊"));
    }
}
