/*
 * Test helpers that drive real activities under Robolectric. `open` and `await` build a screen and
 * pump the main looper until its text appears. `text` and `shown` lay the whole window out on a
 * tall 1080-wide canvas before reading it, so rows below the fold are bound too. `tapRow` and
 * `tap` then click a list item or send a touch at a word's centre, and return or leave behind
 * whatever the tap started.
 */
package com.alleno.ntsy_hospital.module.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test support: opens a screen as Android would, waits for its text, and taps list rows. */
public final class Screens {

    /**
     * Replaces the intent's component with `cls`, so any intent works, including one a previous
     * screen started. The lifecycle stops at `visible()`, which means `onResume` never runs. A
     * null `waitFor` returns as soon as the screen is built.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent, String waitFor) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // Shown without onResume: the analytics jar's MobclickAgent (called there) fails bytecode verification here.
        T activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible().get();
        if (waitFor != null) {
            await(() -> text(activity).contains(waitFor), cls.getSimpleName() + " showing \"" + waitFor + "\"");
        }
        return activity;
    }

    /** ARouter keeps the Application it was first initialised with, once a JVM; each test has its own. */
    public static void routeFromThisApplication() throws Exception {
        // `mContext` is static, so the field is read and written with a null target.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The permissions the manifest asks for, allowed as a user does when the system asks (else home's permission bar lies over the screen). */
    public static void allowPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Runs the main looper, delayed tasks included, until the condition holds (replies arrive there); fails if it never does. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Frame 1 of a fresh stack trace is the caller of this method, so a timeout message names
        // the test line that waited.
        await(condition, "the condition at " + new Throwable().getStackTrace()[1]);
    }

    private static void await(Callable<Boolean> condition, String what) throws Exception {
        // The condition is tested before any idling, so one that already holds returns at once.
        // Otherwise there are at most 500 rounds: 5 s of real sleep and 50 s of looper time in
        // all.
        for (int i = 0; !condition.call(); i++) {
            if (i == 500) throw new AssertionError("waited in vain for " + what);
            Thread.sleep(10);
            // The sleep gives background threads, such as network replies, real time to post.
            // `idleFor` then advances the paused main looper's clock by 100 ms and runs every task
            // that falls due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Every text the screen shows, one per line. */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        // An exact 1080×20000 measure lays out content far below a phone screen, so lists bind
        // rows a real screen would only show after scrolling.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view hides its whole subtree, children included.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText and Button are TextViews too, so typed input and button labels appear in the
        // result.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Taps the list row showing the text and returns the activity intent that the tap started. */
    public static Intent tapRow(Activity activity, String rowText) {
        // Called only for its layout pass, so the list has bound rows before they are searched.
        text(activity);
        // Matches the first text view, depth first, whose text contains `rowText`, then climbs to
        // the direct child of the RecyclerView, the item view that carries the click listener.
        View row = find(activity.getWindow().getDecorView(), rowText);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Pops the most recently started intent, or null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the word where it is drawn, as a finger does: a touch on its window goes to whatever view is there. */
    public static void tap(View root, String word) {
        // what the main looper has pending is drawn first (a dialog just shown is attached then)
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        // Unlike `find`, this needs an exact match on a visible, on-screen view, because the touch
        // must land on something actually drawn.
        View shown = shown(root, word);
        if (shown == null || shown.getWidth() == 0 || shown.getHeight() == 0) {
            throw new AssertionError("no \"" + word + "\" to tap");
        }
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        // The view's centre in window coordinates. For example, a view at (40, 300) sized 200×60
        // is touched at (140, 330).
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a click, not a drag or a long
        // press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown (visible, on screen) text view whose text or hint is the word. */
    public static View shown(View v, String s) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // a page of a pager beside the one on screen is not shown (screens are laid out 1080 wide)
        if (v.getVisibility() != View.VISIBLE || at[0] >= 1080 || at[0] + v.getWidth() <= 0) return null;
        // `contentEquals` compares styled (Spanned) text by its characters. An empty field is
        // matched by its hint.
        if (v instanceof TextView && (s.contentEquals(((TextView) v).getText()) || s.equals(String.valueOf(((TextView) v).getHint())))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Unlike `shown`, this ignores visibility and position and matches by substring.
     */
    private static View find(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }
}
