package com.alleno.ntsy_hospital.module.function;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.hospital.HospitalServer;

/** The function menu: in edit mode common apps are removed and added (at most 9), and the order is saved. */
@RunWith(RobolectricTestRunner.class)
public class NewFunctionFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Started per test rather than per class, so the apps added below go into a fresh store
        // each time.
        HospitalServer.start();
        // Adds apps 107 to 110, which are enough to push the common list past nine.
        for (int id = 107; id <= 110; id++) {
            JsonObject app = new JsonObject();
            app.addProperty("id", id);
            app.addProperty("name", "应用" + id);
            app.addProperty("group_name", "办公");
            app.addProperty("home_url", "https://portal.example:18081/front/hospital/#/app" + id);
            app.addProperty("secure", 0);
            app.addProperty("state", 1);
            HospitalServer.store().table("apps").add(app);
        }
        // Logs in after seeding, so the menu the app loads includes the new apps.
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    /** The add/delete badge of the first (or last) card named so: the common section comes first. */
    static View badge(FragmentActivity host, String name, boolean last) {
        RecyclerView list = host.findViewById(R.id.all_view);
        int found = -1;
        // adapter position 0 is the refresh header
        for (int p = 1; p <= list.getAdapter().getItemCount() && (found < 0 || last); p++) {
            if (name.equals(title(host, list, p))) {
                found = p;
            }
        }
        // Scrolls back to the card that was found, so its holder exists when the badge is read.
        title(host, list, found);
        return list.findViewHolderForAdapterPosition(found).itemView.findViewById(R.id.iv_edit);
    }

    private static String title(FragmentActivity host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Called only for its side effect between the scroll and the holder lookup; the text is
        // discarded.
        Screens.text(host);
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void commonAppsAreEditedAndSavedAtMostNine() throws Exception {
        SectionBean section = new SectionBean();
        section.setId("1");
        section.setAlias("yhgzz");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewFunctionFragment.newInstance(section)).commitNow();
        RecyclerView list = host.findViewById(R.id.all_view);
        // 17 includes the refresh header at position 0.
        Screens.await(() -> list.getAdapter().getItemCount() == 17);

        host.findViewById(R.id.tv_right).performClick();
        // Removes 检查报告 from the common section.
        badge(host, "检查报告", false).performClick();
        // After these seven are added the common section holds nine.
        for (String name : new String[]{"护理文书", "院内通知", "会诊申请", "应用107", "应用108", "应用109", "应用110"}) {
            badge(host, name, true).performClick();
        }
        // Adding 检查报告 back would make ten, so it is refused and a toast shows.
        badge(host, "检查报告", true).performClick();
        assertEquals("常用最多可添加9个", ShadowToast.getTextOfLatestToast());

        // Leaving edit mode saves the common list to the server.
        host.findViewById(R.id.tv_right).performClick();
        JsonObject user = HospitalServer.store().find("users", "username", "1250_doctor");
        Screens.await(() -> user.get("common_apps").getAsJsonArray().size() == 9);
        // The saved ids follow the order of the common section: 101 and 103 to 106, then the four
        // added apps in the order they were tapped.
        assertEquals("[101,103,104,105,106,107,108,109,110]", user.get("common_apps").toString());
    }
}
