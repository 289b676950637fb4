package com.alleno.ntsy_hospital.module.function.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.activity.RouterContactInfoActivity;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.TxManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A system account's contact page opens its message settings, where do-not-disturb reaches the IM account and "enter" opens the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSetActivityTest {

    @Test
    public void systemContactMuteIsStoredAndEnterOpensChat() throws Exception {
        NimServer server = NimServer.reset();
        server.register("doc1", "tok1", "张医生");
        server.register("sys_notice", "tok9", "医务通知").extension = "{\"role\":\"system\"}";
        Application app = RuntimeEnvironment.getApplication();
        TxManager.getInstance().setNimAccount(app, "doc1", "tok1");
        NimUIKit.init(app);
        SessionHelper.init();
        IMTools.connectNIM(app, false);

        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        RouterContactInfoActivity.start(card, "sys_notice");
        RouterContactInfoActivity router = Robolectric.buildActivity(RouterContactInfoActivity.class,
                shadowOf(card).getNextStartedActivity()).create().get();
        Intent settings = shadowOf(router).getNextStartedActivity();
        assertEquals(MessageSetActivity.class.getName(), settings.getComponent().getClassName());
        MessageSetActivity screen = Screens.open(MessageSetActivity.class, settings, null);

        ((Switch) screen.findViewById(R.id.sc_message_set_notice)).setChecked(true);
        assertTrue(server.accounts.get("doc1").muted.contains("sys_notice"));
        screen.findViewById(R.id.bt_message_set_enter).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes clicks again once the main looper has run
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sys_notice", chat.getStringExtra("account"));
    }
}
