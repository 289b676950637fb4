package com.alleno.ntsy_hospital.module.common_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alleno.ntsy_hospital.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.message.video.TRTCMainActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.session.model.CustomNotificationParams;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.JsonUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import standin.hospital.HospitalServer;

/** A video call posts its parameters, rings on the dial screen, and opens the call screen when the other side accepts; a call coming in names its caller. */
@RunWith(RobolectricTestRunner.class)
public class CommonVideoManagerTest {

    @BeforeClass
    public static void start() throws Exception {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        CommonVideoManager.stopStatusPolling();
        HospitalServer.stop();
    }

    @Test
    public void postsParamsAndStartsCallScreenOnAccept() throws Exception {
        StaffSession.login("1250_nurse", "Nurse@123", false);
        StaffSession.login("1250_doctor", "Doctor@123", true);
        Application app = RuntimeEnvironment.getApplication();
        IMTools.connectNIM(app, false);
        DemoCache.setSession("1250_nurse", SessionTypeEnum.P2P);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IMTools.observeCustomNotification(chat, true);

        CommonVideoManager.startCommonVideo(chat, new ArrayList<>(Collections.singletonList("1250_nurse")), "video");
        Screens.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(CommonVideoDialogActivity.class.getName(), dial.getComponent().getClassName());
        JsonObject mine = JsonUtils.fromJson(dial.getStringExtra("KEY_PARAMS_1"), JsonObject.class);
        assertEquals("1250_doctor", mine.get("userId").getAsString());
        assertEquals(mine.get("roomId").getAsString(), JsonUtils.fromJson(CommonVideoManager.getVideoParams().getParam().get(1), JsonObject.class).get("roomId").getAsString());

        ActivityController<CommonVideoDialogActivity> dialScreen = Robolectric.buildActivity(CommonVideoDialogActivity.class, dial)
                .create().start().postCreate(null).visible();
        CommonVideoDialogActivity ringing = dialScreen.get();
        Screens.await(() -> Screens.text(ringing).contains("正在等待对方接受邀请"));
        CustomNotificationParams accept = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
        accept.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_ACCEPT);
        CustomNotification answer = new CustomNotification();
        answer.setSessionId("1250_doctor");
        answer.setSessionType(SessionTypeEnum.P2P);
        answer.setContent(JsonUtils.toJson(accept));
        NimServer.get().sendNotification("1250_nurse", answer);
        Screens.await(() -> shadowOf(ringing).peekNextStartedActivity() != null);

        Intent call = shadowOf(ringing).getNextStartedActivity();
        assertEquals(TRTCMainActivity.class.getName(), call.getComponent().getClassName());
        JsonObject joined = JsonUtils.fromJson(call.getStringExtra("KEY_PARAMS"), JsonObject.class);
        assertEquals(mine.get("roomId").getAsString(), joined.get("roomId").getAsString());
        // its ring timer and its place in AppManager would outlive this test
        dialScreen.destroy();
    }

    @Test
    public void incomingCallShowsCallerNameAndDepartment() throws Exception {
        SessionResult nurse = StaffSession.login("1250_nurse", "Nurse@123", false);
        StaffSession.login("1250_doctor", "Doctor@123", true);
        Screens.routeFromThisApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.await(() -> "1250_doctor".equals(NimServer.get().account()));
        shadowOf(home).clearNextStartedActivities();

        // the nurse's app asks for a call, her profile as the sender
        CustomNotificationParams request = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
        request.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_REQUEST);
        request.getCus_extra().setCv_sender_info(JsonUtils.fromJson(JsonUtils.toJson(nurse.getUser()), JsonObject.class));
        CustomNotification call = new CustomNotification();
        call.setSessionId("1250_doctor");
        call.setSessionType(SessionTypeEnum.P2P);
        call.setContent(JsonUtils.toJson(request));
        NimServer.get().sendNotification("1250_nurse", call);
        Screens.await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent incoming = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonVideoDialogActivity.class.getName(), incoming.getComponent().getClassName());
        ActivityController<CommonVideoDialogActivity> dialScreen = Robolectric.buildActivity(CommonVideoDialogActivity.class, incoming)
                .create().start().postCreate(null).visible();
        String shown = Screens.text(dialScreen.get());
        assertTrue(shown, shown.contains("李芳(心血管内科)\n正在请求视频通话"));
        dialScreen.destroy();
    }
}
