/*
 * Checks two process-wide behaviours, with no server involved. The first starts KillSelfService
 * with a 3000 ms "Delayed" extra and the package name. It then advances the main looper's clock
 * and expects SplashActivity to be started and the service to have stopped itself. The second
 * confirms that CrashHandler is the default uncaught-exception handler and that an error thrown on
 * a worker thread ends up on System.err.
 */
package com.alleno.ntsy_hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alleno.ntsy_hospital.common.service.KillSelfService;
import com.alleno.ntsy_hospital.module.login.SplashActivity;
import com.alleno.ntsy_hospital.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** Process-level helpers: the restart service relaunches the app after its delay; the app's crash handler takes uncaught errors. */
@RunWith(RobolectricTestRunner.class)
public class ProcessHelpersTest {

    @Test
    public void restartServiceLaunchesTheAppAfterTheDelay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent restart = new Intent(app, KillSelfService.class).putExtra("Delayed", 3000L).putExtra("packageName", app.getPackageName());
        ServiceController<KillSelfService> service = Robolectric.buildService(KillSelfService.class, restart).create().startCommand(0, 1);
        // Right after startCommand nothing has started yet, so the relaunch is deferred and not
        // immediate.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Advancing the clock by exactly the 3000 ms passed in "Delayed" lets work posted for that
        // time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void uncaughtErrorGoesToTheCrashHandler() throws Exception {
        // The handler is checked first, so the printed trace below can be attributed to
        // CrashHandler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush puts the trace into the buffer as soon as it is written, so it is there once
        // join returns.
        System.setErr(new PrintStream(printed, true));
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker failed");
            });
            worker.start();
            worker.join();
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("IllegalStateException: worker failed"));
    }
}
