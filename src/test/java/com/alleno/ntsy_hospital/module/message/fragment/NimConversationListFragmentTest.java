package com.alleno.ntsy_hospital.module.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.TxManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.hospital.HospitalServer;

/** The messages tab lists a conversation another account started, and opening it clears its unread count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
    public void incomingMessageIsListedAndOpeningClearsUnread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaffSession.login("1250_doctor", "Doctor@123", true);
        NimServer server = NimServer.reset();
        server.register("doc1", "tok1", "张医生");
        server.register("pat1", "tok2", "李四");
        TxManager.getInstance().setNimAccount(app, "doc1", "tok1");
        NimUIKit.init(app);
        SessionHelper.init();
        IMTools.connectNIM(app, false);
        server.send("pat1", MessageBuilder.createTextMessage("doc1", SessionTypeEnum.P2P, "医生您好"));

        SectionBean section = new SectionBean();
        section.setId("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NimConversationListFragment.newInstance(section)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = find(host.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getCount());
        RecentContact recent = (RecentContact) list.getAdapter().getItem(0);
        assertEquals("pat1", recent.getContactId());
        assertEquals("医生您好", recent.getContent());
        assertEquals(1, recent.getUnreadCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(P2PMessageActivity.class, started).setup();
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContact("pat1", SessionTypeEnum.P2P).getUnreadCount());
    }

    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
