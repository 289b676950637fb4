package com.alleno.ntsy_hospital.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.hospital.HospitalServer;

/** The global search finds departments and colleagues in the loaded contacts, keeps what was searched, and opens a colleague. */
@RunWith(RobolectricTestRunner.class)
public class MultiSearchActivityTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    /**
     * The search action is sent to the box as the keyboard's search key would send it, so the
     * screen's editor-action handling runs the search.
     */
    private static void search(MultiSearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.cet_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsDeptsAndColleagueAndKeepsHistory() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        // The section chosen here is what `ContactFragment` loads contacts for. Waiting for a
        // department name below ensures the contacts are in before any search.
        SectionBean section = new SectionBean();
        section.setId("1");
        section.setAlias("yhgzz");
        MessageDataEx.setCurrentTabPos(section);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContactFragment.newInstance(section)).commitNow();
        Screens.await(() -> Screens.text(host).contains("呼吸内科"));

        // Null means no text to wait for; the screen is used as soon as it is built.
        MultiSearchActivity screen = Screens.open(MultiSearchActivity.class, new Intent(), null);
        search(screen, "内科");
        String shown = Screens.text(screen);
        // The keyword matches both the cardiology and respiratory department names.
        assertTrue(shown, shown.contains("心血管内科") && shown.contains("呼吸内科"));

        search(screen, "王强");
        shown = Screens.text(screen);
        // The department from the previous search must be gone, so results are replaced, not
        // appended.
        assertTrue(shown, shown.contains("王强") && !shown.contains("心血管内科"));
        RecyclerView results = screen.findViewById(R.id.rcv_search_result);
        // The first result row stands for the colleague, whose username travels in the started
        // intent.
        results.getChildAt(0).performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1250_wang", info.getStringExtra("username"));

        String history = Screens.text(Screens.open(MultiSearchActivity.class, new Intent(), null));
        // History is newest first: the later keyword appears above "内科".
        assertTrue(history, history.indexOf("王强") >= 0 && history.indexOf("王强") < history.indexOf("内科"));
    }
}
