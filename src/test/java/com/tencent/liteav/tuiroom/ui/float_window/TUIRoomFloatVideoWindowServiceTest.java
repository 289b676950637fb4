/*
 * Checks that leaving a meeting room turns it into a floating window. On back press,
 * RoomMainActivity must start TUIRoomFloatVideoWindowService and hand the screen to HomeActivity.
 * Another user entering the same room must still show up in the room's text. A tap on the floating
 * view must start RoomMainActivity again.
 */
package com.tencent.liteav.tuiroom.ui.float_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.tencent.liteav.tuiroom.R;
import com.tencent.liteav.tuiroom.ui.RoomMainActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Leaving a meeting room for the floating window hands the screen to the app, room events still reach the room, a tap returns. */
@RunWith(RobolectricTestRunner.class)
public class TUIRoomFloatVideoWindowServiceTest {

    @Test
    public void roomGoesToFloatingWindowAndTapReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission must be granted first, or the room cannot switch to a floating
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        RoomMainActivity room = Screens.open(RoomMainActivity.class,
                new Intent().putExtra("room_id", "200").putExtra("user_id", "1250_doctor"), "1250_doctor");

        room.onBackPressed();
        assertEquals(TUIRoomFloatVideoWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent handOver = shadowOf(room).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read as a component, so
        // an implicit intent that resolves to HomeActivity also passes.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(handOver, 0).activityInfo.name);

        // Creating the service is what adds the floating view to the WindowManager, which is
        // tapped at the end of the test.
        Robolectric.buildService(TUIRoomFloatVideoWindowService.class).create();
        TRTCCloudDef.TRTCParams nurse = new TRTCCloudDef.TRTCParams();
        nurse.userId = "1250_nurse";
        nurse.strRoomId = "tuiroom_200";
        // A sub cloud enters as a second user; its room id must be "tuiroom_200" to match the room
        // opened with room_id "200".
        TRTCCloud.sharedInstance(app).createSubCloud().enterRoom(nurse, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        Screens.await(() -> Screens.text(room).contains("1250_nurse"));
        assertTrue(Screens.text(room).contains("1250_nurse"));

        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The floating view is taken to be the last view added to the WindowManager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.fl_root).performClick();
        assertEquals(RoomMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
