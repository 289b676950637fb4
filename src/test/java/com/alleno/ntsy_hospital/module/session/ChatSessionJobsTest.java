/*
 * Exercises chat screens through NimServer. Before each test the doctor logs in, IM is connected
 * for the Application, and a bare Activity is opened as the starting screen. Screens are launched
 * by the app's own helpers; the intent each helper issues is taken from the shadow and used to
 * build the real screen. Each test therefore covers both the launch intent and what the screen
 * then shows. The tests cover switching team history through a new intent, the patient action in
 * the "+" panel, and an incoming call notification that opens a ringing screen.
 */
package com.alleno.ntsy_hospital.module.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.message.activity.HistoryTeamMessageActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.patient.activity.DeptListActivity;
import com.alleno.ntsy_hospital.module.session.model.CustomNotificationParams;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.util.JsonUtils;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.contactcard.patient.PatientMessage;
import standin.hospital.HospitalServer;

/** Chat history, the chat's "+" panel and incoming call commands, each through the app's own screens on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionJobsTest {

    /**
     * The shadow of this bare activity records the intents the app's start helpers issue.
     */
    private Activity home;

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // IM is connected before any screen is built, so the messages and notifications the tests
        // send can reach the app.
        IMTools.connectNIM(RuntimeEnvironment.getApplication(), false);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void historyShowsTeamMessagesReadOnly() {
        // Both messages are in team 10001 before its history screen opens.
        NimServer.get().send("1250_nurse", MessageBuilder.createTextMessage("10001", SessionTypeEnum.Team, "3床术后发热"));
        NimServer.get().send("1250_nurse", MessageBuilder.createTextMessage("10001", SessionTypeEnum.Team, "已复查血常规"));

        HistoryTeamMessageActivity.start(home, "10001", null, null, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<HistoryTeamMessageActivity> screen = Robolectric.buildActivity(HistoryTeamMessageActivity.class, started).setup();
        HistoryTeamMessageActivity history = screen.get();
        // Drains the main looper so the history loaded after setup reaches the list.
        shadowOf(Looper.getMainLooper()).idle();

        // One list item for each of the two messages sent.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.messageListView)).getAdapter().getItemCount());
        assertTrue(Screens.text(history).contains("已复查血常规"));

        // asked from the open screen for another team's history, it shows that team's
        NimServer.get().createTeam("10002", "呼吸内科病区群", null, "1250_doctor", "1250_nurse");
        NimServer.get().send("1250_nurse", MessageBuilder.createTextMessage("10002", SessionTypeEnum.Team, "明日全院会诊"));
        HistoryTeamMessageActivity.start(history, "10002", null, null, null);
        // newIntent delivers the request to the same screen instance, so the new team's messages
        // must replace the old ones, not be added to them.
        screen.newIntent(shadowOf(history).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.text(history).contains("明日全院会诊"));
        assertFalse(Screens.text(history).contains("已复查血常规"));
    }

    @Test
    public void plusPanelPatientActionPicksPatientForShareDialog() {
        SessionHelper.startP2PSession(home, "1250_nurse");
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewGroup actions = chat.findViewById(R.id.actionsLayout);
        assertEquals(View.VISIBLE, actions.getVisibility());
        String patientTitle = chat.getString(R.string.input_panel_patient);
        // The patient action is found by its label text, not by position, and each child with that
        // label is clicked.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (patientTitle.contentEquals(((TextView) actions.getChildAt(i)).getText())) actions.getChildAt(i).performClick();
        }
        // The pick is started for a result on DeptListActivity, with is_share set to true.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(DeptListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("is_share", false));

        PatientMessage patient = new PatientMessage();
        patient.setName("陈建国");
        // Returning a patient must open a dialog whose contact_name ends with that patient's name.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("patient", patient));
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.contact_name);
        assertTrue(shown.getText().toString().endsWith("陈建国"));
    }

    @Test
    public void incomingCallRequestOpensDialScreen() throws Exception {
        // the nurse's app asks for a call, her profile as the sender; the open home screen takes it
        JsonObject nurse = JsonUtils.fromJson(JsonUtils.toJson(StaffSession.login("1250_nurse", "Nurse@123", false).getUser()), JsonObject.class);
        Screens.routeFromThisApplication();
        HomeActivity main = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops any launches made while HomeActivity was set up, so the next captured intent is
        // the call screen.
        shadowOf(main).clearNextStartedActivities();
        CustomNotificationParams request = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
        request.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_REQUEST);
        request.getCus_extra().setCv_sender_info(nurse);
        CustomNotification command = new CustomNotification();
        command.setSessionId("1250_doctor");
        command.setSessionType(SessionTypeEnum.P2P);
        // The notification's content is the request serialised as JSON, sent to the doctor's P2P
        // session.
        command.setContent(JsonUtils.toJson(request));
        NimServer.get().sendNotification("1250_nurse", command);
        // Polls until the home screen has started an activity in answer to the notification.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonVideoDialogActivity.class.getName(), dial.getComponent().getClassName());
        ActivityController<CommonVideoDialogActivity> screen = Robolectric.buildActivity(CommonVideoDialogActivity.class, dial)
                .create().start().postCreate(null).visible();
        CommonVideoDialogActivity ringing = screen.get();
        String shown = Screens.text(ringing);
        // The shown text must hold the sender's name and department, the request line, and the
        // refuse label.
        assertTrue(shown, shown.contains("李芳(心血管内科)\n正在请求视频通话") && shown.contains("拒绝"));
        ringing.findViewById(R.id.v_answer_0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering through v_answer_0 must finish the ringing screen.
        assertTrue(ringing.isFinishing());
        // The screen was built by hand, so it is destroyed explicitly at the end of the test.
        screen.destroy();
    }
}
