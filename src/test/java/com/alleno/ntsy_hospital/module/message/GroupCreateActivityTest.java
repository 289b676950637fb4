/*
 * Logs the doctor in, sets a current tab section, and opens GroupCreateActivity with the chosen
 * colleagues' ids. Typing a name and tapping submit must do three things: create the group on the
 * server, save it in the local group table, and start the team chat for it. Server state is read
 * back through HospitalServer.store() and local state through ContactManager's DAO session. The
 * server runs once for the whole class.
 */
package com.alleno.ntsy_hospital.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.message.activity.GroupCreateActivity;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.session.activity.TeamMessageActivity;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.hospital.HospitalServer;

/** A group named on the create screen for the chosen colleagues is made on the server, kept locally and opened as a team chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void groupIsCreatedForChosenContactsAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaffSession.login("1250_doctor", "Doctor@123", true);
        SectionBean section = new SectionBean();
        section.setId("1");
        // The screen is opened only after MessageDataEx holds a current tab section, here one with
        // id 1.
        MessageDataEx.setCurrentTabPos(section);

        Intent intent = new Intent(app, GroupCreateActivity.class)
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("1250_nurse", "1250_wang")));
        GroupCreateActivity screen = Robolectric.buildActivity(GroupCreateActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_group_name)).setText("查房讨论组");
        screen.findViewById(R.id.btn_submit).performClick();

        // Creation finishes asynchronously, so the test waits until the local group table has a
        // row before reading it.
        StaffSession.await(() -> ContactManager.getInstance().getDaoSession().getGroupDao().count() > 0);
        List<Group> groups = ContactManager.getInstance().getDaoSession().getGroupDao().loadAll();
        assertEquals("查房讨论组", groups.get(0).getName());
        // The server record is looked up by the id of the locally saved group, so the two stores
        // must agree on it.
        JsonArray members = HospitalServer.store().find("groups", "id", groups.get(0).getId()).getAsJsonArray("member_ids");
        for (String user : new String[]{"1250_doctor", "1250_nurse", "1250_wang"}) {
            assertTrue(user, members.contains(new JsonPrimitive(user)));
        }
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The team chat is opened for the new group's id, passed under account.
        assertEquals(groups.get(0).getId(), chat.getStringExtra("account"));
    }
}
