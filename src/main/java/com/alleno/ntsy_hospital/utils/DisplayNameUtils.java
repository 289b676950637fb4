/*
 * Builds conversation titles: one-to-one chats show the NIM user name followed by the local
 * contact's department, and other session types use the NIM UI kit's title helper.
 */
package com.alleno.ntsy_hospital.utils;

import android.text.TextUtils;

import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class DisplayNameUtils {

    /**
     * The name comes from the NIM user info provider, or is empty if the user is unknown; the
     * department comes from the first locally stored doctor whose username equals the account. For
     * name "N" and department "D" the result is "N D"; without a department it is just "N".
     */
    public static String getDisplayName(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        String name = "";
        if (userInfo != null) {
            name = userInfo.getName();
        }
        List<ContactDoctor> li = ContactManager.getInstance().getDaoSession().getContactDoctorDao().queryBuilder().where(ContactDoctorDao.Properties.Username.eq(account)).list();
        ContactDoctor doctor = null;
        if (li != null && li.size() > 0) {
            doctor = li.get(0);
        }
        String dept_name = doctor != null ? doctor.getDept_name() : null;

        return TextUtils.isEmpty(dept_name) ? name : name + " " + dept_name;
    }

    public static String getSessionTitle(RecentContact mRecent) {
        if(mRecent.getSessionType()== SessionTypeEnum.P2P){
            return getDisplayName(mRecent.getContactId());
        } else {
            return UserInfoHelper.getUserTitleName(mRecent.getContactId(), mRecent.getSessionType());
        }
    }
}
