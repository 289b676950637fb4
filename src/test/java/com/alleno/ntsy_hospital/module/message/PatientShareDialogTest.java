/*
 * Logs the doctor in, connects to IM, and shows the patient share dialog on a bare host activity
 * for a P2P chat with the nurse, then taps its send button. The nurse's history with the doctor,
 * read from NimServer, must end with a message whose text names the patient. That message's
 * PatientAttachment must carry the card's extra JSON unchanged.
 */
package com.alleno.ntsy_hospital.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.rongcloud.contactcard.patient.PatientMessage;
import standin.hospital.HospitalServer;

/** A patient card shared from the share dialog arrives in the chosen chat as a patient attachment with the card's patient list. */
@RunWith(RobolectricTestRunner.class)
public class PatientShareDialogTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void sharedCardIsDeliveredToChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // IM is connected before sending, and the message is then read back from the receiving
        // account's side.
        IMTools.connectNIM(app, false);

        // The card's extra is the patient list as JSON; the attachment must carry this exact
        // string.
        String list = "[{\"name\":\"陈建国\",\"hosNo\":\"ZY2026000101\"}]";
        PatientMessage card = new PatientMessage();
        card.setName("陈建国");
        card.setExtra(list);

        // A plain Activity is enough as host, since the dialog is shown on it directly.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PatientShareDialog.show(host, card, SessionTypeEnum.P2P, "1250_nurse");
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");

        // Looks the message up in the nurse's history with the doctor rather than the doctor's
        // own.
        List<IMMessage> got = NimServer.get().accounts.get("1250_nurse").history("1250_doctor", SessionTypeEnum.P2P);
        // Only the newest message is checked, so any earlier history does not affect the result.
        IMMessage last = got.get(got.size() - 1);
        assertEquals("分享了患者：陈建国", last.getContent());
        assertTrue(last.getAttachment() instanceof PatientAttachment);
        assertEquals(list, ((PatientAttachment) last.getAttachment()).getExtra());
    }
}
