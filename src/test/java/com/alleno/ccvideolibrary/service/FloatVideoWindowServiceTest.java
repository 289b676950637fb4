/*
 * Checks the hand-off between TRTCMainActivity and FloatVideoWindowService. The float button must
 * start the service and send the user to HomeActivity, and a click on the window's root view must
 * start TRTCMainActivity again. Robolectric does not run started services, so the service is
 * created by hand. Its overlay is then found among the views held by the WindowManager shadow.
 */
package com.alleno.ccvideolibrary.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.message.video.TRTCMainActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** A call sent to the floating window hands the screen back to the app; tapping the window returns to the call. */
@RunWith(RobolectricTestRunner.class)
public class FloatVideoWindowServiceTest {

    @Test
    public void floatingWindowLeavesCallForAppAndTapReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports draw-over-other-apps permission as granted for the whole test.
        ShadowSettings.setCanDrawOverlays(true);
        TRTCMainActivity call = Screens.open(TRTCMainActivity.class,
                new Intent().putExtra("KEY_PARAMS", "{\"roomId\":\"100000\",\"userId\":\"1250_doctor\",\"userName\":\"王医生\"}"), null);

        call.findViewById(R.id.btn_trtc_float).performClick();
        assertEquals(FloatVideoWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent handOver = shadowOf(call).getNextStartedActivity();
        // The hand-over intent is resolved through the package manager, so it counts even if it
        // names HomeActivity only through resolution.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(handOver, 0).activityInfo.name);

        Robolectric.buildService(FloatVideoWindowService.class).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The service's window is taken to be the last view added to the WindowManager.
        View window = windows.get(windows.size() - 1);
        window.findViewById(com.alleno.ccvideolibrary.R.id.fl_root).performClick();
        assertEquals(TRTCMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
