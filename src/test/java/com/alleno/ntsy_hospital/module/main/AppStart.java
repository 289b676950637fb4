/*
 * Reaches HomeActivity the way a user does: it opens the launcher intent, then follows each
 * started intent by building that activity with Robolectric, fills the login form, and waits until
 * IM login has finished. Every hop pairs next, which waits for and pops the screen the current one
 * started, with open, which builds and shows it. tapIcon walks the view tree depth-first for a
 * visible, clickable, laid-out view with a given id.
 */
package com.alleno.ntsy_hospital.module.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.txutils.util.PreferenceStore;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test support: the app as the launcher starts it, from the launcher intent through the login screen to home; taps by the word shown. */
public final class AppStart {

    /** Starts the app (its statement agreed on an earlier start), logs in on the login screen and returns home once home's IM login has run. */
    public static HomeActivity loginToHome(String user, String password) throws Exception {
        Screens.routeFromThisApplication();
        Screens.allowPermissions();
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written before the launcher screen is built, so the splash finds it when it
        // runs.
        PreferenceStore.put(app, "sp1", true);
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash screen's next started screen is the login screen; it is opened and logged in
        // on.
        return login(open(next(splash)), user, password);
    }

    /** Logs in on the login screen; home logs in to IM 10 s after it opens. */
    public static HomeActivity login(Activity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Screens.tap(login.getWindow().getDecorView(), "登录");
        HomeActivity home = (HomeActivity) open(next(login));
        // The status alone could come from an earlier login, so the IM account must also equal the
        // user just logged in.
        Screens.await(() -> NIMClient.getStatus() == StatusCode.LOGINED && user.equals(NimUIKit.getAccount()));
        // home's own gesture prompt is left unanswered
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    public static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window so views get laid out; icon skips views whose width is
        // still 0.
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The next screen the app starts. */
    public static Intent next(Activity a) throws Exception {
        Screens.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the shown icon (a control with no word) of that id that takes taps. */
    public static void tapIcon(Activity a, int id) {
        View icon = icon(a.getWindow().getDecorView(), id);
        // The resource entry name is the failure message, naming the id that was not found.
        assertNotNull(a.getResources().getResourceEntryName(id), icon);
        icon.performClick();
        // Runs the main-looper work the click posted before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    private static View icon(View v, int id) {
        // A hidden view prunes its whole subtree, and the search returns the first match in
        // depth-first order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && v.hasOnClickListeners() && v.getWidth() > 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = icon(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }
}
