/*
 * Walks the 发起群聊 flow from the home screen as the doctor: the popup menu, the department list, a
 * department's doctor list and back, ending in a TeamMessageActivity. Robolectric does not pass
 * results between activities, so the test hands the doctor list's result to the department list
 * itself. Each step waits for text loaded from HospitalServer before tapping, and the sent text is
 * finally read from the nurse account's team history on NimServer.
 */
package com.alleno.ntsy_hospital.module.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.AppStart;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.hospital.HospitalServer;

/** A group started with 发起群聊 for a colleague opens as a team chat, and what is typed there reaches the colleague. */
@RunWith(RobolectricTestRunner.class)
public class TeamMessageActivityTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void groupStartedFromThePlusSendsToItsMember() throws Exception {
        // Logs in through the app's start flow and returns the home screen.
        HomeActivity home = AppStart.loginToHome("1250_doctor", "Doctor@123");
        // 发起群聊 asks to wait until the contacts have loaded
        Screens.await(() -> !SharePrefUtils.isLoading(home));
        AppStart.tapIcon(home, R.id.iv_right2);
        // The menu opened by iv_right2 is a popup window, found through the application's shadow.
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发起群聊");
        Activity depts = AppStart.open(AppStart.next(home));
        Screens.await(() -> Screens.text(depts).contains("心血管内科"));
        Screens.tap(depts.getWindow().getDecorView(), "心血管内科");
        // The department tap starts the doctor list for a result; clearing the queue afterwards
        // keeps that intent from coming back as the next started activity later.
        ShadowActivity.IntentForResult inDept = shadowOf(depts).getNextStartedActivityForResult();
        shadowOf(depts).clearNextStartedActivities();
        Activity doctors = AppStart.open(inDept.intent);
        Screens.await(() -> Screens.text(doctors).contains("李芳"));
        Screens.tap(doctors.getWindow().getDecorView(), "李芳");
        Screens.tap(doctors.getWindow().getDecorView(), "确定(1)");
        // Gives the department list the doctor list's result code and intent, as the system would
        // when the doctor list finishes.
        shadowOf(depts).receiveResult(inDept.intent, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        // The counter shows one chosen colleague; confirming creates the team and starts its chat.
        Screens.tap(depts.getWindow().getDecorView(), "确定(1)");

        Intent started = AppStart.next(depts);
        assertEquals(TeamMessageActivity.class.getName(), started.getComponent().getClassName());
        // The team's id travels in the account extra and keys the history lookup below.
        String team = started.getStringExtra("account");
        Activity chat = AppStart.open(started);
        assertTrue(Screens.text(chat), Screens.text(chat).contains("张明、李芳"));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("今晚交班");
        Screens.tap(chat.getWindow().getDecorView(), "发送");

        // Read from the 1250_nurse account's copy of the team history, so the colleague picked
        // above has to be that account.
        List<IMMessage> got = NimServer.get().accounts.get("1250_nurse").history(team, SessionTypeEnum.Team);
        assertEquals("今晚交班", got.get(got.size() - 1).getContent());
    }
}
