package com.alleno.ntsy_hospital.module.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.TxManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A text typed in a team chat reaches the other members, and a member's reply shows in the open chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamMessageActivityTest {

    @Test
    public void teamTextIsSentAndReplyReceived() {
        NimServer server = NimServer.reset();
        server.register("doc1", "tok1", "张医生");
        server.register("doc2", "tok2", "王医生");
        server.createTeam("t200", "心内科病区群", null, "doc1", "doc2");
        Application app = RuntimeEnvironment.getApplication();
        TxManager.getInstance().setNimAccount(app, "doc1", "tok1");
        NimUIKit.init(app);
        SessionHelper.init();
        IMTools.connectNIM(app, false);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startTeamSession(home, "t200");
        Intent started = shadowOf(home).getNextStartedActivity();
        TeamMessageActivity chat = Robolectric.buildActivity(TeamMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("今晚交班");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        List<IMMessage> got = server.accounts.get("doc2").history("t200", SessionTypeEnum.Team);
        assertEquals("今晚交班", got.get(got.size() - 1).getContent());

        server.send("doc2", MessageBuilder.createTextMessage("t200", SessionTypeEnum.Team, "收到"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount());
    }
}
