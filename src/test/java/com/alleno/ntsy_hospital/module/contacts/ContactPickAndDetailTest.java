package com.alleno.ntsy_hospital.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
import com.alleno.ntsy_hospital.module.main.AppStart;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import standin.hospital.HospitalServer;
import wendu.dsbridge.DWebView;

/** A page picks colleagues through the department list (several, or one); a colleague who never logged in opens from the contacts tab and is messaged. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickAndDetailTest {

    /**
     * Runs once for the class, so every test here shares the same server state until stop runs
     * after the last test.
     */
    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void route() throws Exception {
        // Each Robolectric test gets its own Application, so routing and utilcode are pointed at
        // the current one before every test.
        Screens.routeFromThisApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        // butterknife enables clicks again from a main-looper task; one an earlier test left queued went with its looper
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The null receiver works because enabled is a static field; setting it true lets the
        // first click of this test through.
        enabled.set(null, true);
    }

    /**
     * Set by openPage and read by call and choose, so openPage must run before either of them.
     */
    private ShadowWebView page;
    /**
     * The transparent screen that selectContact starts the picker from; choose hands it the
     * department list's result.
     */
    private Activity relay;
    /**
     * The department-list launch recorded by selectContact; choose needs its request code to
     * return the answer.
     */
    private ShadowActivity.IntentForResult pick;

    /** The doctor's contacts loaded by the contacts tab, and a page open that calls the app through its JS bridge. */
    private MDTWebActivity openPage() throws Exception {
        // keep is true, so the token and user are stored and later requests and the IM login use
        // this doctor.
        StaffSession.login("1250_doctor", "Doctor@123", true);
        SectionBean section = new SectionBean();
        section.setId("1");
        section.setAlias("yhgzz");
        MessageDataEx.setCurrentTabPos(section);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContactFragment.newInstance(section)).commitNow();
        // The department name only shows once the tab has loaded the contacts from the server,
        // which the picker later reads.
        Screens.await(() -> Screens.text(host).contains("呼吸内科"));

        HybridActivityParams params = new HybridActivityParams();
        params.setUrl("file:///android_asset/jsbridge.html");
        MDTWebActivity web = Screens.open(MDTWebActivity.class, new Intent().putExtra("activity_params", params), null);
        // The DWebView wraps a plain WebView, reached through getView; its shadow exposes the
        // registered JS interfaces and the last script evaluated.
        page = shadowOf((WebView) ((DWebView) web.findViewById(R.id.bridge_view)).getView());
        return web;
    }

    /** What the page's window._dsbridge.call(method, {data}) does. */
    private void call(String method, String data) throws Exception {
        Object bridge = page.getJavascriptInterface("_dsbridge");
        // The method is looked up on the runtime class; setAccessible lets invoke work even if
        // that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // With data {"section_id":"1"} the argument becomes
        // {"data":{"section_id":"1"},"_dscbstub":"cb"}; the page's answer is later evaluated as
        // script naming cb.
        call.invoke(bridge, method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}");
        // Advances the main looper by 300 ms of clock time, so work the bridge posted, including
        // the activity start, runs before the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The page's selectContact: the department list it opens over the app's transparent screen, once it lists departments. */
    private ContactDeptListActivity selectContact(String data) throws Exception {
        call("selectContact", data);
        // The bridge call starts the transparent screen; the test builds it from that intent so it
        // can in turn start the picker for a result.
        relay = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        pick = shadowOf(relay).getNextStartedActivityForResult();
        assertEquals(ContactDeptListActivity.class.getName(), pick.intent.getComponent().getClassName());
        ContactDeptListActivity depts = Screens.open(ContactDeptListActivity.class, pick.intent, "心血管内科");
        // a user reads the list before tapping; by then its search box has sent its first text (debounced 300 ms)
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        return depts;
    }

    /** Single select: the department, then the colleague tapped is the choice; returns the page's answer. */
    private String choose(ContactDeptListActivity depts, String dept, String name) throws Exception {
        // Tapping the department starts the doctor list for a result from the department list.
        Screens.tapRow(depts, dept);
        ShadowActivity.IntentForResult inDept = shadowOf(depts).getNextStartedActivityForResult();
        ContactDoctorListActivity doctors = Screens.open(ContactDoctorListActivity.class, inDept.intent, name);
        Screens.tapRow(doctors, name);
        // Hands results back in the order a real stack would: first doctor list to department
        // list, then department list to the relay, which answers the page.
        shadowOf(depts).callOnActivityResult(inDept.requestCode, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        shadowOf(relay).callOnActivityResult(pick.requestCode, shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());
        // The answer is ready only once the page has been sent script that names the cb callback.
        Screens.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("cb"));
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void pagePicksColleagueThroughDeptList() throws Exception {
        MDTWebActivity web = openPage();
        // Unlike selectContact, the multi-select call starts the picker straight from the web
        // activity, with no transparent screen in between.
        call("selectMultiContact", "{\"section_id\":\"1\"}");

        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ContactDeptListActivity.class.getName(), pick.intent.getComponent().getClassName());
        ContactDeptListActivity depts = Screens.open(ContactDeptListActivity.class, pick.intent, "呼吸内科");
        Screens.tapRow(depts, "呼吸内科");
        ShadowActivity.IntentForResult inDept = shadowOf(depts).getNextStartedActivityForResult();
        ContactDoctorListActivity doctors = Screens.open(ContactDoctorListActivity.class, inDept.intent, "王强");
        Screens.tapRow(doctors, "王强");
        // The count button confirms the choice, which sets the doctor list's result.
        doctors.findViewById(R.id.tv_select_count).performClick();

        shadowOf(depts).callOnActivityResult(inDept.requestCode, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        // Confirming in the department list sets its RESULT_OK and the intent that carries the
        // chosen colleagues.
        depts.findViewById(R.id.tv_select_count).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(depts).getResultCode());
        shadowOf(web).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, shadowOf(depts).getResultIntent());
        Screens.await(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("1250_wang"));
        String answer = page.getLastEvaluatedJavascript();
        // Only the tapped colleague is in the answer; 1250_new must not be there.
        assertTrue(answer, answer.contains("1250_wang") && !answer.contains("1250_new"));
    }

    @Test
    public void aDepartmentOpenedInOnePickIsListedInTheNext() throws Exception {
        openPage();
        // The first pick opens 呼吸内科 and takes 王强; the second pick must still list that department.
        String answer = choose(selectContact("{\"section_id\":\"1\",\"limit\":1}"), "呼吸内科", "王强");
        assertTrue(answer, answer.contains("1250_wang"));

        String listed = Screens.text(selectContact("{\"section_id\":\"1\",\"limit\":1}"));
        assertTrue(listed, listed.contains("呼吸内科"));
    }

    @Test
    public void singleSelectWithAPresetColleagueTakesTheOneTapped() throws Exception {
        openPage();
        // 1250_new arrives preset, so the chosen-strip starts with one entry before anything is
        // tapped.
        ContactDeptListActivity depts = selectContact("{\"section_id\":\"1\",\"limit\":1,\"selectedUserIds\":[\"1250_new\"]}");
        RecyclerView chosen = depts.findViewById(R.id.recycler_select_view);
        Screens.await(() -> chosen.getAdapter().getItemCount() == 1);
        String answer = choose(depts, "呼吸内科", "王强");
        // With limit 1 the tapped colleague replaces the preset one, so the answer holds 1250_wang
        // and not 1250_new.
        assertTrue(answer, answer.contains("1250_wang") && !answer.contains("1250_new"));
    }

    @Test
    public void colleagueWhoNeverLoggedInOpensFromContactsAndIsMessaged() throws Exception {
        // Goes through the full login and the home screen, not StaffSession, so the contacts tab
        // loads just as it does for a user.
        HomeActivity home = AppStart.loginToHome("1250_doctor", "Doctor@123");
        Screens.tap(home.getWindow().getDecorView(), "通讯录");
        Screens.await(() -> Screens.text(home).contains("呼吸内科"));
        Screens.tap(home.getWindow().getDecorView(), "呼吸内科");
        Activity dept = AppStart.open(AppStart.next(home));
        Screens.await(() -> Screens.text(dept).contains("王强"));
        // 张明 is not in 呼吸内科, so the department list must not show him.
        assertFalse(Screens.text(dept), Screens.text(dept).contains("张明"));
        // Rows are labelled as the name followed by the code in brackets.
        Screens.tap(dept.getWindow().getDecorView(), "王强(D1002)");
        Activity info = AppStart.open(AppStart.next(dept));
        Screens.await(() -> Screens.text(info).contains("呼吸内科"));
        assertTrue(Screens.text(info).contains("王强"));
        Screens.tap(info.getWindow().getDecorView(), "发消息");

        // his IM account is there from the start: the chat shows his name and what is sent reaches him
        Activity chat = AppStart.open(AppStart.next(info));
        // The chat title is the contact's name, followed by the rest of the screen's text.
        assertTrue(Screens.text(chat), Screens.text(chat).startsWith("王强\n"));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明早一起查房");
        Screens.tap(chat.getWindow().getDecorView(), "发送");
        List<IMMessage> got = NimServer.get().accounts.get("1250_wang").history("1250_doctor", SessionTypeEnum.P2P);
        assertEquals("明早一起查房", got.get(got.size() - 1).getContent());
    }
}
