/*
 * Drives the gesture lock screen with Robolectric and synthetic touch events, while HospitalServer
 * is started and stopped around each test with the doctor logged in. The draw helper turns a list
 * of {row, column} dots into one DOWN, several MOVE and one UP event on the grid view, and open
 * builds the screen in setting or unlocking mode. The test sets a pattern first, then reopens the
 * screen to unlock, so the second half checks against the lock code stored by the first.
 */
package com.alleno.ntsy_hospital.module.security_verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.hospital.HospitalServer;

/** The gesture lock: a pattern is set (drawn twice), then unlocks; a wrong pattern is refused. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    /**
     * Dots are {row, column}; the shapes differ in their middle dots, so Z_SHAPE is a wrong
     * pattern for a lock set with L_SHAPE.
     */
    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    private static final int[][] Z_SHAPE = {{0, 0}, {0, 1}, {1, 1}, {2, 1}};

    @Before
    public void login() throws Exception {
        HospitalServer.start();
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /** Joins the dots {row, column} of the 3x3 grid with one finger. */
    public static void draw(View grid, int[][] dots) {
        // The grid is taken as a centred square of side min(width, height); for a 1080x1200 view
        // the cell is 360, left is 0 and top is 60, and dot {1, 2} is touched at x 900, y 600.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - cell * 3) / 2, top = (grid.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // All events share down time t and take event time t + i, so the first dot starts the
            // gesture and each later dot extends it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    left + cell * (dots[i][1] + 0.5f), top + cell * (dots[i][0] + 0.5f), 0));
        }
        // The UP event comes one time step after the last MOVE and ends the gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs what the view posted to the main looper, so the gesture's result is in place before
        // the test asserts.
        ShadowLooper.idleMainLooper();
    }

    static LockActivity open(boolean setting) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class).putExtra("is_setting", setting);
        return Robolectric.buildActivity(LockActivity.class, intent).setup().visible().get();
    }

    @Test
    public void patternIsSetThenUnlocksAndAWrongOneIsRefused() {
        LockActivity set = open(true);
        View grid = set.findViewById(R.id.pattern_lock_view);
        draw(grid, L_SHAPE);
        draw(grid, L_SHAPE);
        // Only after the same pattern has been drawn twice does committing close the screen and
        // leave a stored lock code.
        set.findViewById(R.id.tv_commit).performClick();
        assertTrue(set.isFinishing());
        assertFalse(UserHelper.getLockCode(set).isEmpty());

        LockActivity unlock = open(false);
        grid = unlock.findViewById(R.id.pattern_lock_view);
        draw(grid, Z_SHAPE);
        // A wrong pattern keeps the unlock screen open and shows the finger_not_match tip
        // formatted with 4.
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.finger_not_match, 4),
                ((TextView) unlock.findViewById(R.id.tv_tips)).getText().toString());

        // The same grid then takes the pattern that was set, which closes the unlock screen.
        draw(grid, L_SHAPE);
        assertTrue(unlock.isFinishing());
    }
}
