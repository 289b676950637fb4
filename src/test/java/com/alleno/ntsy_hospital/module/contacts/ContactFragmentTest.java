/*
 * Logs in as a doctor, adds ContactFragment for section "1" to a bare FragmentActivity and waits
 * until doctors appear in the local DB. It then checks the department count, a name search through
 * ContactManager, and the same name typed into the fragment's own search box after that box is
 * detached and reattached. HospitalServer runs once for the whole class.
 */
package com.alleno.ntsy_hospital.module.contacts;

import static org.junit.Assert.assertEquals;


import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alleno.ntsy_hospital.R;

import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.fragment.ContactFragment;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.patient.Screens;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.hospital.HospitalServer;

/** The contacts tab pulls departments with their staff from the server into the local DB, where search finds them. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @BeforeClass
    public static void start() {
        // One server serves every test in the class and is stopped in AfterClass.
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void tabLoadsDeptsAndDoctorsIntoDbAndFindsDoctorByName() throws Exception {
        StaffSession.login("1250_doctor", "Doctor@123", true);
        SectionBean section = new SectionBean();
        section.setId("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists and its loading
        // has begun before the DB is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContactFragment.newInstance(section)).commitNow();

        ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
        // Polls until at least one doctor row is stored; the department count is checked only
        // after that.
        StaffSession.await(() -> ContactManager.getInstance().getDaoSession().getContactDoctorDao().count() > 0);
        // Exactly two departments must be stored under section id "1".
        assertEquals(2, deptDao.queryBuilder().where(ContactDeptDao.Properties.Section_id.eq("1")).count());

        List<ContactDoctor> found = ContactManager.getInstance().searchDoctorsBySection("王强", "1");
        assertEquals(1, found.size());
        assertEquals("1250_wang", found.get(0).getUsername());
        assertEquals("呼吸内科", found.get(0).getDept_name());

        // the search box still searches after it is taken off the window and put back, as a pager does
        View search = host.findViewById(R.id.sv_simple);
        ViewGroup parent = (ViewGroup) search.getParent();
        // The view goes back at its old index, so the layout order is unchanged after removal and
        // re-adding.
        int at = parent.indexOfChild(search);
        parent.removeView(search);
        parent.addView(search, at);
        ((EditText) search.findViewById(R.id.et_search)).setText("王强");
        XRecyclerView list = host.findViewById(R.id.recycler_view);
        // Passes once the list's adapter is a ContactDoctorAdapter holding the single match for
        // the typed name.
        Screens.await(() -> list.getAdapter() instanceof ContactDoctorAdapter && list.getAdapter().getItemCount() == 1);
    }
}
