package com.alleno.ntsy_hospital.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.util.AESCryptUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.rongcloud.contactcard.patient.PatientMessage;

/** A patient card shared from the share dialog arrives in the chosen chat as a patient attachment with the decrypted list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatientShareDialogTest {

    @Test
    public void sharedCardIsDeliveredToChat() throws Exception {
        NimServer server = NimServer.reset();
        server.register("doc1", "tok1", "张医生");
        server.register("doc2", "tok2", "王医生");
        Application app = RuntimeEnvironment.getApplication();
        ContactManager.getInstance().init(app);
        TxManager.getInstance().setNimAccount(app, "doc1", "tok1");
        NimUIKit.init(app);
        SessionHelper.init();
        IMTools.connectNIM(app, false);

        String key = "0123456789abcdef";
        String list = "[{\"name\":\"陈建国\",\"hosNo\":\"ZY2026000101\"}]";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        AESCryptUtils.setKey(key);
        PatientMessage card = new PatientMessage();
        card.setName("陈建国");
        card.setExtra(Base64.encodeToString(cipher.doFinal(list.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PatientShareDialog.show(host, card, SessionTypeEnum.P2P, "doc2");
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();

        List<IMMessage> got = server.accounts.get("doc2").history("doc1", SessionTypeEnum.P2P);
        IMMessage last = got.get(got.size() - 1);
        assertEquals("分享了患者：陈建国", last.getContent());
        assertTrue(last.getAttachment() instanceof PatientAttachment);
        assertEquals(list, ((PatientAttachment) last.getAttachment()).getExtra());
    }
}
