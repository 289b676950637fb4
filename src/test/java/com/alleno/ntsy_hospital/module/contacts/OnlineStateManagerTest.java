/*
 * Checks that OnlineStateManager writes each contact's online state from the server into the
 * greenDAO contact table. The test seeds a row for 1250_wang with -1, then fetches and polls the
 * database until the value changes. The first fetch stores 1; after 1250_wang logs in without
 * keeping the session, a second fetch stores 0.
 */
package com.alleno.ntsy_hospital.module.contacts;

import static org.junit.Assert.assertEquals;


import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.utils.ContactManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.hospital.HospitalServer;

/** A contact's stored online state follows the server: online while the colleague holds a live login. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStateManagerTest {

    @BeforeClass
    public static void start() {
        HospitalServer.start();
    }

    @AfterClass
    public static void stop() {
        HospitalServer.stop();
    }

    @Test
    public void storedStateFollowsServer() throws Exception {
        OnlineStateManager.doctorDao = null; // kept once a process; this test's database is a new one
        StaffSession.login("1250_doctor", "Doctor@123", true);
        ContactDoctorDao dao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
        // -1 is a start value that neither expected state has, so the waits below can tell when a
        // fetch has written.
        dao.insert(new ContactDoctor().setId(3).setUsername("1250_wang").setName("王强").setOnline_status(-1));

        OnlineStateManager.fetchOnlineStates();
        StaffSession.await(() -> state(dao) != -1);
        assertEquals(1, state(dao));

        // keep is false, so the stored session stays the doctor's and the next fetch is still made
        // as the doctor.
        StaffSession.login("1250_wang", "Doctor@123", false);
        OnlineStateManager.fetchOnlineStates();
        StaffSession.await(() -> state(dao) != 1);
        assertEquals(0, state(dao));
    }

    private static int state(ContactDoctorDao dao) {
        // Clears greenDAO's cache of entities, so the query reads the row again from the database
        // instead of returning the object held since the last read.
        dao.detachAll();
        // unique() expects one row for 1250_wang; the one inserted above.
        return dao.queryBuilder().where(ContactDoctorDao.Properties.Username.eq("1250_wang")).unique().getOnline_status();
    }
}
