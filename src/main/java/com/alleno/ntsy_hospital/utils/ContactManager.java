/*
 * Owns the local greenDAO session for contacts and IM users and runs contact searches against it.
 * init opens the database named "app_db" and stores the session in a static field; getDaoSession
 * calls init lazily when that field is empty, and every search goes through getDaoSession.
 * syncSysUsers reads the static session directly, so init must have run before it. The other
 * methods search doctors by keyword, look up single records, and sort or de-duplicate result
 * lists.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.CustomApplication;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.greendao.DaoMaster;
import com.alleno.ntsy_hospital.greendao.DaoSession;
import com.alleno.ntsy_hospital.greendao.IMUserDao;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.message.model.IMUser;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SysUserResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 通讯录
 */
public class ContactManager {
    /**
     * Static, so every caller shares it and it lasts for the rest of the process once init has
     * run.
     */
    private static DaoSession daoSession;
    private static IMUserDao imUserDao;

    private AppDbOpenHelper dbHelper;
    private Context context;

    private ContactManager() {
    }

    /**
     * The holder class loads on the first getInstance call, and JVM class initialization creates
     * the instance exactly once.
     */
    private static class SingletonHolder {
        private static final ContactManager INSTANCE = new ContactManager();
    }

    public static final ContactManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化数据库
     */
    public void init(Context context) {
        // A null context falls back to the application context; the stored context is reused when
        // getDaoSession has to re-init.
        this.context = context == null ? CustomApplication.getContext() : context;
        //创建sqlite数据库，如果没有则生成
        dbHelper = new AppDbOpenHelper(this.context, "app_db");
        // Opening a writable database creates it, or runs the helper's upgrade step when the
        // schema version differs.
        Database sqLiteDatabase = dbHelper.getWritableDb();

        DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        //没有创建的时候重新创建一个
        if (daoSession == null) {
            // If this runs before any init call, context is still null and init substitutes the
            // application context.
            init(context);
        }
        return daoSession;
    }

    /**
     * 同步系统用户 => 同步im用户
     */
    public void syncSysUsers(Context context) {
        // Reads the static session directly, so calling this before init throws
        // NullPointerException.
        imUserDao = daoSession.getIMUserDao();
        SessionManager.fetchSysUsers(new BaseNetworkCallback() {

            @Override
            public void onSuccess(Object response) {
                HttpResultNew result = (HttpResultNew) response;
                handleResult(result);
            }

            public void handleResult(HttpResultNew<List<SysUserResult>> response){
                if (response.getCode() == 0) {
                    List<SysUserResult> list = response.getData();
                    // Skips entries with an empty rong id. Each other entry overwrites any stored
                    // IMUser with the same key and refreshes RongIM's cached name and portrait.
                    for (SysUserResult item : list) {
                        String rong_id = item.getRongId();
                        if(!TextUtils.isEmpty(rong_id)){
                            Logger.log("getsysuser", rong_id);
                            IMUser u = new IMUser(rong_id, item.getNickname(), item.getAvatar());
                            imUserDao.insertOrReplace(u);
                            // A null avatar is passed on as a null portrait Uri.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(rong_id, item.getNickname(), item.getAvatar() == null ? null : Uri.parse(item.getAvatar())));
                        }
                    }
                } else {
                    onError(new TxException(response));
                }
            }

            @Override
            public void onError(TxException e) {
                // Shows errors as a short toast on the context argument of syncSysUsers.
                ToastUtils.showShortText(context, e.getDetailMessage());
            }
        });
    }

    /**
     * 根据科室id查询
     */
    public List<ContactDoctor> searchDoctorsBySection(String keyword, String section_id) {
        // An empty or null keyword returns null, not an empty list.
        if (TextUtils.isEmpty(keyword)) return null;
        // The keyword is lowercased before StringUtils classifies it and before it is put into the
        // LIKE patterns.
        keyword = keyword.toLowerCase();
        // Separate where calls are ANDed with the whereOr group, so for "zs" the filter is section
        // AND (pinyin LIKE 'zs%' OR employee_id LIKE '%zs%').
        if (StringUtils.isPinyin(keyword)) { //拼音
            // The two LIKE conditions given together are passed to the query builder's whereOr method.
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(section_id)).whereOr(ContactDoctorDao.Properties.Pinyin.like(keyword + "%"), ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else if (StringUtils.isEmployeeId(keyword)) { //工号
            // Employee-id keywords match only as a prefix here, while the other search methods
            // match them anywhere.
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(section_id)).where(ContactDoctorDao.Properties.Employee_id.like(keyword + "%")).list();
        } else { //姓名
            // Treats any other keyword as a name and matches it anywhere in the Name column.
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(section_id)).where(ContactDoctorDao.Properties.Name.like("%" + keyword + "%")).list();
        }
    }

    /**
     * 根据科室+病区组合条件查询
     */
    public List<ContactDoctor> searchDoctorsByDeptAndSection(String keyword, String deptCode, String section_id) {
        // Same three-way split as searchDoctorsBySection, but both the department code and the
        // section id must match, and employee ids match anywhere.
        if (TextUtils.isEmpty(keyword)) return null;
        keyword = keyword.toLowerCase();
        if (StringUtils.isPinyin(keyword)) { //拼音
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Dept_code.eq(deptCode)).where(ContactDoctorDao.Properties.Section_id.eq(section_id)).whereOr(ContactDoctorDao.Properties.Pinyin.like(keyword + "%"), ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else if (StringUtils.isEmployeeId(keyword)) { //工号
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(section_id)).where(ContactDoctorDao.Properties.Dept_code.eq(deptCode)).where(ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else { //姓名
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(section_id)).where(ContactDoctorDao.Properties.Dept_code.eq(deptCode)).where(ContactDoctorDao.Properties.Name.like("%" + keyword + "%")).list();
        }
    }

    /**
     * 根据科室查询
     */
    public List<ContactDoctor> searchDoctorsByDeptKeyword(String keyword, String dept_code) {
        // Same keyword handling as searchDoctors, plus one equality filter built from dept_code.
        if (TextUtils.isEmpty(keyword)) return null;
        keyword = keyword.toLowerCase();
        if (StringUtils.isPinyin(keyword)) { //拼音
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(dept_code)).whereOr(ContactDoctorDao.Properties.Pinyin.like(keyword + "%"), ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else if (StringUtils.isEmployeeId(keyword)) { //工号
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(dept_code)).where(ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else { //姓名
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Section_id.eq(dept_code)).where(ContactDoctorDao.Properties.Name.like("%" + keyword + "%")).list();
        }
    }

    /**
     * 查询医生
     */
    public List<ContactDoctor> searchDoctors(String keyword) {
        // Returns null for an empty keyword; otherwise classifies it as pinyin, employee id or
        // name, with no department or section filter.
        if (TextUtils.isEmpty(keyword)) return null;
        keyword = keyword.toLowerCase();
        if (StringUtils.isPinyin(keyword)) { //拼音
            return getDaoSession().getContactDoctorDao().queryBuilder().whereOr(ContactDoctorDao.Properties.Pinyin.like(keyword + "%"), ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else if (StringUtils.isEmployeeId(keyword)) { //工号
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Employee_id.like("%" + keyword + "%")).list();
        } else { //姓名
            return getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Name.like("%" + keyword + "%")).list();
        }
    }

    /**
     * 查找医生信息
     */
    public ContactDoctor findDoctorByUsername(String username) {
        // Returns the first row whose username equals the argument, or null when there is none;
        // with several matches, the query's default order decides.
        List<ContactDoctor> li = ContactManager.getInstance().getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Username.eq(username)).list();
        if (li != null && li.size() > 0) {
            return li.get(0);
        }
        return null;
    }

    /**
     * 查找科室信息
     */
    public ContactDept findDeptByCode(String code) {
        // Same first-or-null lookup, by department code.
        List<ContactDept> li = ContactManager.getInstance().getDaoSession().getContactDeptDao().queryBuilder().where(ContactDeptDao.Properties.Dept_code.eq(code)).list();
        if (li != null && li.size() > 0) {
            return li.get(0);
        }
        return null;
    }

    /**
     * 排序和去重（username相同）
     */
    public List<ContactDoctor> sortAndDedupe(List<ContactDoctor> list) {
        //排序
        TreeSet<ContactDoctor> set = new TreeSet(new Comparator<ContactDoctor>() {
            @Override
            public int compare(ContactDoctor o1, ContactDoctor o2) {
                // String.compareTo is case-sensitive, so "Zed" sorts before "abe"; a null username
                // makes this throw NullPointerException.
                return o1.getUsername().compareTo(o2.getUsername());
            }
        });
        // TreeSet.add ignores elements that compare equal, so only the first doctor for each
        // username survives; usernames b, a, b become a, b.
        set.addAll(list);
        // Returns a new list and leaves the input unchanged.
        return new ArrayList<>(set);
    }

    /**
     * 去重
     *
     * @param list 需要去重的list
     * @return 去重之后的list
     */
    public List<ContactDoctor> removeDuplicateDoctors(List<ContactDoctor> list) {
        // Works in place and returns the same list, keeping the first occurrence of each id.
        for (int i = 0; i < list.size() - 1; i++) {
            // Walking j downward from the end keeps the indices of unvisited elements valid after
            // each remove, and size() is re-read so the bounds shrink with the list.
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getId() == list.get(i).getId()) {
                    list.remove(j);
                }
            }
        }

        return list;
    }

}
