/*
 * Starts the app the way the launcher does and checks which screen each kind of start leads to,
 * with HospitalServer running for the whole class. The helpers chain screens together: launch
 * resolves the launcher intent, next reads the intent a screen has started, open builds the
 * activity that intent names, and tap clicks a view and then drains the main looper. loginToHome
 * runs launch, login and home in that order, and most tests begin from it. Two of those tests go
 * on to the gesture lock, which must be drawn with the same L_SHAPE pattern that was set.
 */
package com.alleno.ntsy_hospital;

import static com.alleno.ntsy_hospital.module.main.AppStart.next;
import static com.alleno.ntsy_hospital.module.main.AppStart.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.security_verify.LockActivity;
import com.alleno.ntsy_hospital.module.security_verify.LockActivityTest;
import com.alleno.ntsy_hospital.module.setting.activity.StatementActivity;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.util.PreferenceStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.hospital.HospitalServer;

/** The app as Android starts it (CustomApplication, the launcher intent), against the hospital stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Four dots of the pattern grid as coordinate pairs; the same array is drawn when the gesture
     * is set and again when unlocking, so the unlock matches.
     */
    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};

    /**
     * One server serves every test in the class; the class-level hooks pair its start with its
     * stop.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        HospitalServer.stop();
    }

    /**
     * Runs before every test, so each start resolves its screens the same way.
     */
    @Before
    public void routeFromThisApplication() throws Exception {
        Screens.routeFromThisApplication();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A tap; butterknife's click debouncing lets the next one through once the main looper has run. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The package manager supplies the same intent the launcher would fire, so the start goes
     * through the app's declared entry point rather than a chosen activity.
     */
    private static Activity launch() throws Exception {
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * With "sp1" stored as true, the first screen after launch is cast to LoginActivity; without
     * it, as in the first test, launch leads to StatementActivity instead.
     */
    private static HomeActivity loginToHome() throws Exception {
        Screens.allowPermissions();
        PreferenceStore.put(app(), "sp1", true);
        LoginActivity login = (LoginActivity) open(next(launch()));
        ((EditText) login.findViewById(R.id.et_account)).setText("1250_doctor");
        ((EditText) login.findViewById(R.id.et_password)).setText("Doctor@123");
        // After the tap, the login screen's next started intent must name HomeActivity; the
        // assertion stops the helper early if login did not succeed.
        tap(login, R.id.tv_login);
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return (HomeActivity) open(home);
    }

    /**
     * Both the gesture-setting screen and the lock screen hold a pattern_lock_view, so one helper
     * draws on either.
     */
    private static void draw(Activity lock, int[][] dots) {
        LockActivityTest.draw(lock.findViewById(R.id.pattern_lock_view), dots);
    }

    /**
     * On the statement screen, tapping start before ticking the check box leaves the screen open;
     * only a tap after the check leads on to LoginActivity.
     */
    @Test
    public void firstStartShowsTheStatementAndOnceAgreedLogin() throws Exception {
        Intent statement = next(launch());
        assertEquals(StatementActivity.class.getName(), statement.getComponent().getClassName());
        Activity shown = open(statement);
        tap(shown, R.id.tv_start);
        assertFalse("not agreed yet", shown.isFinishing());
        tap(shown, R.id.iv_statement_check);
        tap(shown, R.id.tv_start);
        assertEquals(LoginActivity.class.getName(), next(shown).getComponent().getClassName());
    }

    /**
     * The session stored by loginToHome makes a second launch go straight to HomeActivity,
     * skipping login.
     */
    @Test
    public void aStoredSessionStartsAtHomeWithTheUsersSections() throws Exception {
        loginToHome();
        Intent again = next(launch());
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        HomeActivity home = (HomeActivity) open(again);
        // Sections arrive from the server asynchronously, so the test waits for one of them before
        // reading the whole screen text.
        Screens.await(() -> Screens.text(home).contains("慢病管理"));
        String shown = Screens.text(home);
        // Two sections must be present and the third absent; this shows the list follows the
        // logged-in user rather than a fixed set.
        assertTrue(shown, shown.contains("医护工作站") && shown.contains("互联网医院") && !shown.contains("急救调度"));
    }

    /**
     * Home's first started screen is the lock; tapping its right-hand text ends the session, as
     * TxManager.isLoggedIn shows, and leads to login.
     */
    @Test
    public void forgettingTheGestureLogsOutToLogin() throws Exception {
        HomeActivity home = loginToHome();
        LockActivity lock = (LockActivity) open(next(home));
        tap(lock, R.id.tv_right);
        Intent login = next(lock);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(TxManager.isLoggedIn());
    }

    @Test
    public void aSecureFunctionOpensItsPageAfterTheGestureLock() throws Exception {
        HomeActivity home = loginToHome();
        // Home asks for a gesture pattern first: drawn twice and saved.
        Activity setting = open(next(home));
        draw(setting, L_SHAPE);
        draw(setting, L_SHAPE);
        tap(setting, R.id.tv_commit);

        // the function tab of the section on screen, then the secure item, then the gesture
        Screens.await(() -> Screens.text(home).contains("应用"));
        Screens.tap(home.getWindow().getDecorView(), "应用");
        Screens.await(() -> Screens.text(home).contains("检查报告"));
        Screens.tap(home.getWindow().getDecorView(), "检查报告");
        // Home starts the lock for a result; the request code is kept so the result can be fed
        // back into home by hand.
        ShadowActivity.IntentForResult unlock = shadowOf(home).getNextStartedActivityForResult();
        Activity lock = open(unlock.intent);
        draw(lock, L_SHAPE);
        // A matching pattern finishes the lock screen.
        assertTrue(lock.isFinishing());
        // Starts queued so far are cleared, so the only start left afterwards is the one caused by
        // delivering the lock's result.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(home).callOnActivityResult(unlock.requestCode, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

        // exactly one page opens
        Intent web = shadowOf(app()).getNextStartedActivity();
        // The opened page gets its address through the "router_param" extra.
        assertEquals("https://portal.example:18081/front/hospital/#/reports", web.getStringExtra("router_param"));
        // A null here shows that the secure item opened exactly one page and not a second one.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
