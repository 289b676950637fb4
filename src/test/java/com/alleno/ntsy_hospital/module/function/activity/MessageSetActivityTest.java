package com.alleno.ntsy_hospital.module.function.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.RouterContactInfoActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.netease.nimlib.sdk.NimServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.hospital.HospitalServer;

/** A contact page goes by the IM account's role: the system account's opens its message settings, where do-not-disturb reaches the IM account and "enter" opens the chat; a colleague's opens his detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageSetActivityTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void systemContactMuteIsStoredAndEnterOpensChat() throws Exception {
        // The doctor's session has to be stored before connectNIM, which logs in to IM with it.
        StaffSession.login("1250_doctor", "Doctor@123", true);
        IMTools.connectNIM(RuntimeEnvironment.getApplication(), false);

        // A bare activity just to call start from; only its recorded intents are used.
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        RouterContactInfoActivity.start(card, "sys_notice");
        RouterContactInfoActivity router = Robolectric.buildActivity(RouterContactInfoActivity.class,
                shadowOf(card).getNextStartedActivity()).create().get();
        Intent settings = shadowOf(router).getNextStartedActivity();
        assertEquals(MessageSetActivity.class.getName(), settings.getComponent().getClassName());
        MessageSetActivity screen = Screens.open(MessageSetActivity.class, settings, null);

        ((Switch) screen.findViewById(R.id.sc_message_set_notice)).setChecked(true);
        // The switch changes the IM server's mute list for the logged-in account at once.
        assertTrue(NimServer.get().mine().muted.contains("sys_notice"));
        screen.findViewById(R.id.bt_message_set_enter).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes clicks again once the main looper has run
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with sys_notice as its account extra.
        assertEquals("sys_notice", chat.getStringExtra("account"));

        // a colleague who never logged in has his role from the start too: his page is his detail
        RouterContactInfoActivity.start(card, "1250_wang");
        RouterContactInfoActivity colleague = Robolectric.buildActivity(RouterContactInfoActivity.class,
                shadowOf(card).getNextStartedActivity()).create().get();
        // 1250_wang's role sends the router to the colleague's detail, not to message settings.
        assertEquals(ContactInfoActivity.class.getName(), shadowOf(colleague).getNextStartedActivity().getComponent().getClassName());
    }
}
