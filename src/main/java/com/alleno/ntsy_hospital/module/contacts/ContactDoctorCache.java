/*
 * Collects doctors from the local greenDAO store for a whole department subtree, and keeps a
 * separate in-memory doctor list without duplicates. loadDoctors clears the shared searchResult
 * list and then calls collectDoctors, which works depth-first: first the doctors whose department
 * code matches, then each department whose parent id matches, recursing with that child's code and
 * id. Both DAOs are taken from ContactManager's DaoSession when the class loads, so that session
 * must exist before any member here is first used.
 */
package com.alleno.ntsy_hospital.module.contacts;

import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactDoctorCache {
    private static ArrayList<ContactDoctor> doctorCache = new ArrayList<ContactDoctor>();
    /**
     * Shared between calls. loadDoctors returns this same list, so the next call clears what an
     * earlier caller may still hold.
     */
    private static ArrayList<ContactDoctor> searchResult = new ArrayList<ContactDoctor>();

    private static ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private static ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();

    public static List<ContactDoctor> loadDoctors(String deptCode, String parentDeptId) {
        searchResult.clear();
        collectDoctors(deptCode, parentDeptId);

        return searchResult;
    }

    // Adds the doctors of the department, then recurses into its sub-departments
    private static void collectDoctors(String deptCode, String parentDeptId) {
        List<ContactDoctor> list = doctorDao
                .queryBuilder()
                .where(ContactDoctorDao.Properties.Dept_code.eq(deptCode))
                .list();
        searchResult.addAll(list);

        // Children are looked up by the parentDeptId argument, not by deptCode. A department with
        // no children adds its own doctors and ends that branch of the recursion.
        List<ContactDept> deptList = deptDao.queryBuilder().where(ContactDeptDao.Properties.Parent_dept_id.eq(parentDeptId)).list();
        for (ContactDept dept : deptList) {
            collectDoctors(dept.getDept_code(), dept.getDept_id());
        }

        if (deptList != null && deptList.size() == 0) {
        }
    }

    public static ArrayList<ContactDoctor> getDoctorCache() {
        return doctorCache;
    }

    public static void setDoctorCache(ArrayList<ContactDoctor> doctorCache) {
        ContactDoctorCache.doctorCache = doctorCache;
    }

    public static void addDoctors(List<ContactDoctor> doctors) {
        doctorCache.addAll(doctors);
        // Duplicates are removed through ContactDoctor's equals and hashCode. The rebuilt cache
        // takes the HashSet's iteration order, so earlier insertion order is lost on every call.
        HashSet set = new HashSet(doctorCache);
        doctorCache.clear();
        doctorCache.addAll(new ArrayList<ContactDoctor>(set));
        // Only the doctors passed in are logged, not the whole cache.
        logDoctors(doctors);
    }

    // Logs name and department of each given doctor
    private static void logDoctors(List<ContactDoctor> doctors) {
        StringBuilder sb = new StringBuilder();
        for (ContactDoctor doctor : doctors) {
            sb.append("  " + doctor.getName() + "-" + doctor.getDept_name());
        }
        Logger.log(sb.toString());
    }
}
