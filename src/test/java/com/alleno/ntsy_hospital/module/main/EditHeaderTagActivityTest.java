package com.alleno.ntsy_hospital.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.hospital.HospitalServer;

/** The workstation tabs: home opens the section editor, where a dragged order and a tapped section are saved. */
@RunWith(RobolectricTestRunner.class)
public class EditHeaderTagActivityTest {

    /**
     * Starts the server, initialises the Utils library with the application and logs in 1250_nurse
     * before each test; the server is stopped after each.
     */
    @Before
    public void login() throws Exception {
        HospitalServer.start();
        Screens.routeFromThisApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        StaffSession.login("1250_nurse", "Nurse@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /** One finger from the middle of a word past the middle of another, as a drag goes. */
    private static void drag(View root, String from, String to) {
        // Builds a touch stream from the middle of the from word to three quarters across the to
        // word. For example, with a at x=0 and width 100 and b at x=200 and width 100, the press
        // starts at x=50 and ends at 275, so dx=225.
        View a = Screens.shown(root, from), b = Screens.shown(root, to);
        int[] at = new int[2], goal = new int[2];
        a.getLocationInWindow(at);
        b.getLocationInWindow(goal);
        float x = at[0] + a.getWidth() / 2f, y = at[1] + a.getHeight() / 2f;
        // Ending past the target's middle, not at it, carries the dragged item fully across the
        // other one.
        float dx = goal[0] + b.getWidth() * 3 / 4f - x, dy = goal[1] + b.getHeight() / 2f - y;
        long t = SystemClock.uptimeMillis();
        // One down, ten moves 20 ms apart along a straight line, and an up at 250 ms, all with the
        // same down time t, so the screen sees one continuous gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs whatever the gesture posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensTheEditorWhereTheDraggedAndTappedSectionsAreSaved() throws Exception {
        Screens.allowPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for 急救调度 means the sections have loaded; screens started while home loads are
        // then cleared, so the next one popped is the editor.
        Screens.await(() -> Screens.text(home).contains("急救调度"));
        shadowOf(home).clearNextStartedActivities();
        Screens.tap(home.getWindow().getDecorView(), "自定义");
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditHeaderTagActivity.class.getName(), editor.getComponent().getClassName());

        EditHeaderTagActivity edit = Screens.open(EditHeaderTagActivity.class, editor, "慢病管理");
        Screens.text(edit);
        // the first section (医护工作站) behind the second, then one not chosen yet
        drag(edit.getWindow().getDecorView(), "医护工作站", "急救调度");
        Screens.tap(edit.getWindow().getDecorView(), "慢病管理");
        Screens.tap(edit.getWindow().getDecorView(), "提交");
        Screens.await(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The saved list is compared as the exact string the server store holds for 1250_nurse
        // under section_ids, so order and quoting both matter.
        assertEquals("[\"9\",\"1\",\"3\"]",
                HospitalServer.store().find("users", "username", "1250_nurse").get("section_ids").toString());
    }
}
