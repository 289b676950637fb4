/*
 * Checks that messages sent from the doctor's open P2P chat and through IMTools arrive in the
 * nurse account's history on the IM server, and that an incoming reply shows in the chat list.
 * HospitalServer runs for the whole class; each test logs the doctor in and connects the IM client
 * first. Histories are read straight from NimServer's per-account store, keyed by the other party
 * and the session type.
 */
package com.alleno.ntsy_hospital.module.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.session.model.CusAvChatInfo;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.util.JsonUtils;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.hospital.HospitalServer;

/** Chat messages sent through the app's session code reach the other IM account and parse back to their attachment. */
@RunWith(RobolectricTestRunner.class)
public class SessionMessagingTest {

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
        IMTools.connectNIM(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void textAndCallRecordReachOtherAccount() {
        // The connect call in setUp must have left the client logged in, or nothing below can be
        // delivered.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(home, "1250_nurse");
        // startP2PSession only fires an intent from the host; the chat is built from it and the
        // looper idled so the chat finishes loading.
        Intent started = shadowOf(home).getNextStartedActivity();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明天复诊");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // Read from the nurse's side, where the doctor's P2P text is recorded as incoming.
        IMMessage text = last(NimServer.get().accounts.get("1250_nurse").history("1250_doctor", SessionTypeEnum.P2P));
        assertEquals("明天复诊", text.getContent());
        assertEquals(MsgDirectionEnum.In, text.getDirect());

        CusAvChatInfo info = new CusAvChatInfo();
        info.setAvchatType(1);
        info.setStatus("3");
        // Sends a custom call-record message to team 10001; type 1 and status "3" are the values
        // the round trip must keep.
        IMTools.sendCusAVMessage("10001", SessionTypeEnum.Team, info);
        IMMessage call = last(NimServer.get().accounts.get("1250_nurse").history("10001", SessionTypeEnum.Team));
        assertTrue(call.getAttachment() instanceof CusAVAttachment);
        // The attachment's extra holds the JSON of CusAvChatInfo, so parsing it back must restore
        // both fields.
        CusAvChatInfo back = JsonUtils.fromJson(((CusAVAttachment) call.getAttachment()).getExtra(), CusAvChatInfo.class);
        assertEquals(1, back.getAvchatType());
        assertEquals("3", back.getStatus());

        // the nurse's reply shows in the open chat
        NimServer.get().send("1250_nurse", MessageBuilder.createTextMessage("1250_doctor", SessionTypeEnum.P2P, "好的"));
        // Idling delivers the reply; the list then holds the doctor's text and the reply only,
        // because the call record went to the team session.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount());
    }

    /**
     * Returns the newest entry of a history; an empty history throws IndexOutOfBoundsException.
     */
    private static IMMessage last(List<IMMessage> messages) {
        return messages.get(messages.size() - 1);
    }
}
