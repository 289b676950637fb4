/*
 * Drives the CaringUniModule native module the way a mini program does: callModuleMethod with a
 * UniJSCallback whose answer lands in a one-slot array. getAppInfo answers straight away on a
 * plain activity. callAV and clearCert go through bridge, which opens a DCUniMPActivity, lets the
 * call start the transparent UtilsTransActivity4MainProcess screen, feeds that screen's result
 * back to the page and closes the mini program. The callAV test then follows the video call
 * through the dial screen, an accept notification injected through NimServer, and
 * TRTCMainActivity. After the class, CommonVideoManager's status polling is stopped before
 * HospitalServer.
 */
package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.common_video.CommonVideoManager;
import com.alleno.ntsy_hospital.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.message.video.TRTCMainActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.session.model.CustomNotificationParams;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.util.JsonUtils;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.unimp.DCUniMPActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import standin.hospital.HospitalServer;

/** A mini program calling the app's native module gets its answer through the callback it passed. */
@RunWith(RobolectricTestRunner.class)
public class CaringUniModuleTest {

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
    public void getAppInfoAnswersThroughCallback() throws Exception {
        // The answer is asserted right after the call returns, so getAppInfo must invoke the
        // callback synchronously; no await is needed.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] answer = new Object[1];

        new AbsSDKInstance(page).callModuleMethod("CaringUniModule", "getAppInfo", new JSONObject(), keep(answer));

        JSONObject info = (JSONObject) answer[0];
        assertEquals(page.getString(R.string.app_name), info.getString("app_name"));
        assertTrue(info.getString("system").startsWith("Android "));
    }

    @Test
    public void callAVStartsConsultationWithTwoColleaguesAndJoinsItOnAccept() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        IMTools.connectNIM(RuntimeEnvironment.getApplication(), false);
        final Object[] answer = new Object[1];
        JSONObject call = new JSONObject();
        // Two colleagues are requested; the member list asserted below has three entries, because
        // the caller is put first, ahead of them, in request order.
        call.put("usernames", Arrays.asList("1250_nurse", "1250_wang"));
        call.put("callType", "video");

        UtilsTransActivity4MainProcess bridge = bridge("callAV", call, answer);
        // The callback already reports code "0" when bridge returns, but the dial screen may start
        // later, so it is awaited on its own.
        assertEquals("0", ((JSONObject) answer[0]).getString("code"));
        Screens.await(() -> shadowOf(bridge).peekNextStartedActivity() != null);

        // the server made one room for the caller and the two colleagues; the dial screen joins it as the caller
        Intent dial = shadowOf(bridge).getNextStartedActivity();
        assertEquals(CommonVideoDialogActivity.class.getName(), dial.getComponent().getClassName());
        // KEY_PARAMS_1 carries the caller's own entry as JSON; its roomId is the reference that
        // every member and the joined call are compared against.
        JsonObject mine = JsonUtils.fromJson(dial.getStringExtra("KEY_PARAMS_1"), JsonObject.class);
        assertEquals("1250_doctor", mine.get("userId").getAsString());
        List<String> members = CommonVideoManager.getVideoParams().getParam();
        assertEquals(3, members.size());
        for (int i = 0; i < 3; i++) {
            JsonObject member = JsonUtils.fromJson(members.get(i), JsonObject.class);
            assertEquals(Arrays.asList("1250_doctor", "1250_nurse", "1250_wang").get(i), member.get("userId").getAsString());
            assertEquals(mine.get("roomId").getAsString(), member.get("roomId").getAsString());
        }

        // the dial screen rings until a colleague accepts, then the call screen joins the same room
        IMTools.observeCustomNotification(bridge, true);
        // The controller is kept, not just the activity, so the dial screen can be destroyed at
        // the end; it is created, started, post-created and made visible without a resume step.
        ActivityController<CommonVideoDialogActivity> dialScreen = Robolectric.buildActivity(CommonVideoDialogActivity.class, dial)
                .create().start().postCreate(null).visible();
        CommonVideoDialogActivity ringing = dialScreen.get();
        Screens.await(() -> Screens.text(ringing).contains("正在等待对方接受邀请"));
        // An AV notification with status TYPE_CV_ACCEPT, addressed P2P to the caller and sent by
        // NimServer as 1250_nurse, looks to the dial screen like the nurse accepting.
        CustomNotificationParams accept = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
        accept.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_ACCEPT);
        CustomNotification accepted = new CustomNotification();
        accepted.setSessionId("1250_doctor");
        accepted.setSessionType(SessionTypeEnum.P2P);
        accepted.setContent(JsonUtils.toJson(accept));
        NimServer.get().sendNotification("1250_nurse", accepted);
        Screens.await(() -> shadowOf(ringing).peekNextStartedActivity() != null);
        Intent joined = shadowOf(ringing).getNextStartedActivity();
        assertEquals(TRTCMainActivity.class.getName(), joined.getComponent().getClassName());
        // The call screen must join the room from the dial intent, not a new one.
        assertEquals(mine.get("roomId").getAsString(), JsonUtils.fromJson(joined.getStringExtra("KEY_PARAMS"), JsonObject.class).get("roomId").getAsString());
        // its ring timer and its place in AppManager would outlive this test
        dialScreen.destroy();
    }

    @Test
    public void clearCertAnswersPage() throws Exception {
        final Object[] answer = new Object[1];
        // clearCert also goes through the transparent bridge screen and answers code "0" to the
        // page.
        bridge("clearCert", new JSONObject(), answer);
        assertEquals("0", ((JSONObject) answer[0]).getString("code"));
    }

    /** An open mini program's call that runs on the app's transparent screen; its result goes back to the page as Android hands it. */
    private static UtilsTransActivity4MainProcess bridge(String method, JSONObject args, Object[] answer) throws Exception {
        // EXTRA_APPID makes the DCUniMPActivity host mini program __UNI__C55930B; calling the
        // module on its SDK instance makes the page start the bridge screen for a result.
        ActivityController<DCUniMPActivity> miniProgram = Robolectric.buildActivity(DCUniMPActivity.class,
                new Intent().putExtra(DCUniMPActivity.EXTRA_APPID, "__UNI__C55930B")).setup();
        DCUniMPActivity page = miniProgram.get();
        page.getUniSDKInstance().callModuleMethod("CaringUniModule", method, args, keep(answer));
        Intent request = shadowOf(page).getNextStartedActivity();
        UtilsTransActivity4MainProcess bridge = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, request).setup().get();
        // The bridge screen finishes during setup, so its result code and intent are already set
        // when they are read next.
        assertTrue(bridge.isFinishing());
        // receiveResult hands that result to the page as Android would on return; only after this
        // has the callback written answer, which callers assert at once.
        shadowOf(page).receiveResult(request, shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
        // an open mini program would stay the host of later tests' mini program screens
        miniProgram.destroy();
        return bridge;
    }

    /**
     * Both callback methods write the same slot, so a later invocation replaces an earlier answer.
     */
    private static UniJSCallback keep(final Object[] answer) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answer[0] = data;
            }
        };
    }
}
