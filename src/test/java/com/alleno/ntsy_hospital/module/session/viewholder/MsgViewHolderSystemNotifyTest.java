/*
 * Checks that approving a system notice in the chat changes the matching apply record on
 * HospitalServer. The test seeds a pending apply in the server's applies table, has the sys_notice
 * account send a custom message carrying a SystemNotifyAttachment, opens that chat, taps the
 * notice and confirms the dialog. The JsonObject kept by the test is the stored row, so the
 * server's change is read from it directly.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.hospital.HospitalServer;

/** Approving a "back number" system notice in the chat sends the decision for that apply to the server. */
@RunWith(RobolectricTestRunner.class)
public class MsgViewHolderSystemNotifyTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void approvingNoticeReachesServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaffSession.login("1250_doctor", "Doctor@123", true);
        JsonObject apply = new JsonObject();
        apply.addProperty("apply_id", "7");
        apply.addProperty("state", "pending");
        // Stored with apply_id "7" and state pending; the id 7 in the notice below has to name
        // this record.
        HospitalServer.store().table("applies").add(apply);

        IMTools.connectNIM(app, false);
        SystemNotifyAttachment notice = new SystemNotifyAttachment();
        notice.setTitle("补号申请");
        notice.setIntro("刘秀英申请补号");
        // The extra is a quoted JSON string that holds escaped JSON with messageType
        // approval_back_number and id 7.
        notice.setExtra("\"{\\\"messageType\\\":\\\"approval_back_number\\\",\\\"id\\\":7}\"");
        // the system account that the function 院内通知 pushes from
        NimServer.get().send("sys_notice", MessageBuilder.createCustomMessage("1250_doctor", SessionTypeEnum.P2P, "补号申请", notice));

        // Host activity for the intent that startP2PSession fires.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(home, "sys_notice");
        Intent started = shadowOf(home).getNextStartedActivity();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // The chat is not made visible, so the list is measured and laid out by hand at 1080x1920;
        // without this it has no child views and child 0, the notice, cannot be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Confirming the dialog the notice opened sends the decision.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_confirm).performClick();

        // The decision arrives asynchronously; the test waits for the state to leave pending, then
        // expects approved with the doctor as handler.
        StaffSession.await(() -> !"pending".equals(apply.get("state").getAsString()));
        assertEquals("approved", apply.get("state").getAsString());
        assertEquals("1250_doctor", apply.get("handler").getAsString());
    }
}
