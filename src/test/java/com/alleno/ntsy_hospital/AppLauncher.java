/*
 * main first checks that the app's classes load, then runs the start test through JUnitCore and
 * exits with 0 or 1. start walks the screens with follow. For each screen, follow builds the
 * activity from the intent, lets the looper settle, prints and saves the screen, acts as the user,
 * and then waits for the next started activity. shot numbers the saved screens across both runs.
 * under remembers the last screen still open, so a screen that finishes without starting another
 * is followed by the one beneath it.
 */
package com.alleno.ntsy_hospital;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.security_verify.LockActivityTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.bjca.BjcaServer;
import standin.hospital.HospitalServer;
import standin.signet.MsspServer;

/**
 * The host's part of starting the app, as Android does it: the stand-in servers start on 127.0.0.1 and the
 * app's setting (the system property app.server) points at them; Robolectric creates the Application that the
 * manifest names; the manifest's launcher intent starts the first screen, and each activity that a screen
 * starts is followed. On the statement screen it agrees, on the login screen it logs in as the seed's doctor,
 * as a user would; on home it runs the main looper's clock on until the IM login home makes after 10 s has run.
 * Each screen's class and visible texts are printed and a PNG of it is saved under
 * target/screens. At the end the app is started again with the stored session. README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    static final String USER = "1250_doctor";
    static final String PASSWORD = "Doctor@123";
    /**
     * Upper bound on screens per follow run, so a loop between screens cannot run forever.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * Shared by both runs so PNG names never repeat; static because follow and show are static.
     */
    private static int shot;

    public static void main(String[] args) throws Exception {
        // Loading each class first means a build without them stops with a message and exit code 1
        // before Robolectric starts.
        for (String name : new String[]{"com.alleno.ntsy_hospital.CustomApplication",
                "com.alleno.ntsy_hospital.module.login.SplashActivity"}) {
            try {
                Class.forName(name);
            } catch (Throwable e) {
                System.out.println("launcher: the app can't start yet: " + name + " is missing from the build (" + e + ")");
                System.exit(1);
            }
        }
        // Running the class through JUnit lets the Robolectric runner set up the Android
        // environment that start needs.
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println("launcher: " + (r.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Started here, beside the app, so that the hospital server and the app share one IM stand-in.
        String server = HospitalServer.start();
        // Both SDK servers are mounted on the hospital server's HTTP server, so one address serves
        // all three.
        new BjcaServer().mount(HospitalServer.httpServer());
        new MsspServer().mount(HospitalServer.httpServer());
        System.out.println("stand-in servers: " + server);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The permissions the manifest asks for, allowed as a user does when the system asks.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The manifest's launcher intent; the same intent starts both runs.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        follow(launch);
        System.out.println("-- started again, with the stored session --");
        follow(launch);
    }

    private static void follow(Intent next) throws Exception {
        Activity under = null;
        // Ends when a screen starts nothing or after MAX_SCREENS screens.
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // visible() attaches the window so views get a size and can be drawn into the PNG.
            Activity a = Robolectric.buildActivity(cls, next).setup().visible().get();
            if (a instanceof HomeActivity) {
                awaitIMLogin();
            }
            settle(a, 1500);
            show(a);
            act(a);
            next = waitForNext(a, 8000);
            // A screen that finished without starting another hands back to under, which is
            // settled and shown again; a screen still open becomes the new under.
            if (next == null && a.isFinishing() && under != null) {
                // Back on the screen below, once this one has closed.
                settle(under, 1500);
                show(under);
            } else if (!a.isFinishing()) {
                under = a;
            }
        }
    }

    /** What a user does on the screens that wait for the user. */
    private static void act(Activity a) {
        String name = a.getClass().getSimpleName();
        if (name.equals("StatementActivity")) {
            click(a, "iv_statement_check");
            click(a, "tv_start");
        } else if (name.equals("LockActivity") && a.getIntent().getBooleanExtra("is_setting", false)) {
            // A new gesture pattern: drawn twice, then saved.
            draw(a, "pattern_lock_view");
            draw(a, "pattern_lock_view");
            click(a, "tv_commit");
        } else if (name.equals("LoginActivity")) {
            type(a, "et_account", USER);
            type(a, "et_password", PASSWORD);
            click(a, "tv_login");
        }
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        // An unknown name gives id 0, so a screen without that view yields null and the callers
        // skip it.
        return id == 0 ? null : a.findViewById(id);
    }

    private static void click(Activity a, String idName) {
        View v = find(a, idName);
        if (v != null) {
            System.out.println("  (clicks " + idName + ")");
            v.performClick();
            // Idles the main looper so work posted by the click runs before the next step.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Draws an L through the dots of the 3x3 grid with one finger. */
    private static void draw(Activity a, String idName) {
        LockActivityTest.draw(find(a, idName), new int[][]{{0, 0}, {1, 0}, {2, 0}, {2, 1}});
        System.out.println("  (draws the pattern)");
    }

    private static void type(Activity a, String idName, String text) {
        View v = find(a, idName);
        // Views that are not EditText, or are missing, are ignored.
        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        }
    }

    private static void settle(Activity a, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Keeps the looper running for wall time, so background threads can deliver work that
        // posts back to the main thread.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Home logs in to IM 10 s after it opens: the main looper's clock is run on until that login has run. */
    private static void awaitIMLogin() throws InterruptedException {
        // Takes at most 30 steps of 1 s of looper time, stops as soon as NIMClient reports
        // LOGINED, and prints the status reached either way.
        for (int i = 0; i < 30 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        System.out.println("  (IM: " + NIMClient.getStatus() + ")");
    }

    /**
     * Polls every 50 ms for at most millis, returning the first started intent that has a
     * component. Intents without a component are consumed and dropped. It returns null early when
     * the screen finishes, or when time runs out.
     */
    private static Intent waitForNext(Activity a, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (a.isFinishing()) {
                break;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("screen " + shot + ": " + a.getClass().getName());
        texts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each size is at least 1 because createBitmap rejects zero sizes, which a view that was
        // never laid out would have.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // shot++ puts the current number in the file name and advances the counter for the next
        // screen.
        File png = new File(dir, (shot++) + "-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getPath());
    }

    static void texts(View v) {
        // Hidden views are skipped along with their children; the remaining non-empty TextView
        // texts are printed depth first.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
