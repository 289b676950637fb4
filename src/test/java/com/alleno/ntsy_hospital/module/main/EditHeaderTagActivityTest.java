package com.alleno.ntsy_hospital.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.StaffSession;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch.ItemMoveListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.hospital.HospitalServer;

/** The workstation tabs: the user's sections load, and the order edited by dragging is saved. */
@RunWith(RobolectricTestRunner.class)
public class EditHeaderTagActivityTest {

    @Before
    public void login() throws Exception {
        HospitalServer.start();
        StaffSession.login("1250_doctor", "Doctor@123", true);
    }

    @After
    public void stopServer() {
        HospitalServer.stop();
    }

    @Test
    public void sectionsLoadAndTheDraggedOrderIsSaved() throws Exception {
        EditHeaderTagActivity edit = Robolectric.buildActivity(EditHeaderTagActivity.class).setup().get();
        RecyclerView selected = edit.findViewById(R.id.rcv_edit);
        RecyclerView more = edit.findViewById(R.id.rcv_more);
        StaffSession.await(() -> selected.getAdapter() != null && more.getAdapter() != null);
        assertEquals(3, selected.getAdapter().getItemCount());

        // drag the first section (医护工作站) behind the third
        ((ItemMoveListener) selected.getAdapter()).onItemMove(0, 2);
        edit.findViewById(R.id.tv_right).performClick();
        StaffSession.await(edit::isFinishing);

        assertTrue(edit.isFinishing());
        assertEquals("[\"2\",\"3\",\"1\"]",
                HospitalServer.store().find("users", "username", "1250_doctor").get("section_ids").toString());
    }
}
