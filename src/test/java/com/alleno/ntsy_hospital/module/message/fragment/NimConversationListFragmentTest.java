/*
 * Two colleagues log in and send P2P texts to the doctor while the doctor is logged out. The
 * doctor then logs in through AppStart, and the HomeActivity message tab must list both
 * conversations with one unread message each. Opening the first chat must clear its count and
 * leave the other's. Every check reads the screen through Screens.text and matches row lines with
 * unread.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.AppStart;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

import standin.hospital.HospitalServer;

/** Messages sent to an account while it was offline show in its messages tab, with their unread counts, once it has logged in; opening one reads it. */
@RunWith(RobolectricTestRunner.class)
public class NimConversationListFragmentTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void messagesSentWhileOfflineAreListedAfterLogin() throws Exception {
        // two colleagues log in on their own phones and write to the doctor, who is not logged in
        StaffSession.login("1250_nurse", "Nurse@123", false);
        NimServer.get().send("1250_nurse", MessageBuilder.createTextMessage("1250_doctor", SessionTypeEnum.P2P, "3床血压偏高"));
        StaffSession.login("1250_wang", "Doctor@123", false);
        NimServer.get().send("1250_wang", MessageBuilder.createTextMessage("1250_doctor", SessionTypeEnum.P2P, "会诊时间改到下午"));

        // The wait is on the second sender's row, so both conversations have arrived before the
        // checks.
        HomeActivity home = AppStart.loginToHome("1250_doctor", "Doctor@123");
        Screens.await(() -> unread(home, "王强"));
        String shown = Screens.text(home);
        assertTrue(shown, unread(home, "李芳") && shown.contains("3床血压偏高"));
        assertTrue(shown, unread(home, "王强") && shown.contains("会诊时间改到下午"));

        Screens.tap(home.getWindow().getDecorView(), "3床血压偏高");
        Intent chat = AppStart.next(home);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is really opened through AppStart, and the count on home drops afterwards,
        // which the wait observes.
        AppStart.open(chat);
        Screens.await(() -> !unread(home, "李芳"));
        assertFalse(unread(home, "李芳"));
        assertTrue(unread(home, "王强"));
    }

    /** A conversation row titled with the name shows one unread message. */
    private static boolean unread(HomeActivity home, String name) {
        // Multiline mode makes ^ and $ match each line, so a line starting with the name and
        // ending in (1) counts. A line ending in (2), or with no count, does not match.
        return Pattern.compile("(?m)^" + name + ".*\\(1\\)$").matcher(Screens.text(home)).find();
    }
}
