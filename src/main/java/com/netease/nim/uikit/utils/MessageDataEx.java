/*
 * Holds IM business state in statics: home-page sections cached in memory and persisted as JSON in
 * PreferenceStore, the selected section, and helpers reading team extension data through
 * GroupExtraUtil. A load or set must run before findBySectionId, which searches only the memory
 * cache, and setCurrentTabPos must run before addExData can tag outgoing messages.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PreferenceStore;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.avchatkit.utils.GroupExtraUtil;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * IM 会话的业务数据：首页板块（Tab）、群扩展中的问诊会话、消息附加数据
 */
public class MessageDataEx {

    private static final String KEY_TAB_INFO = "KEY_TAB_INFO_LIST";
    private static final String KEY_SECTION_ID = "section_id";

    /**
     * 当前打开的会话 id
     */
    public static String currentSessionId;

    /**
     * Starts empty and is replaced, never merged, on set, clear and a successful load.
     */
    private static List<SectionBean> tabs = new ArrayList<>();
    private static SectionBean currentTab;

    // ---------------- 首页板块 ----------------

    public static List<SectionBean> getTabInfoBeanList(Context context) {
        // Gives the stored string, or the "" default when nothing is saved.
        String json = (String) PreferenceStore.get(context, KEY_TAB_INFO, "");
        List<SectionBean> list = TextUtils.isEmpty(json) ? null : JsonUtils.fromJsonType(json, new TypeToken<List<SectionBean>>() {
        });
        // Empty or unparseable JSON returns null and leaves the cached list as it was.
        if (list != null) {
            tabs = list;
        }
        return list;
    }

    public static void setTabInfoBeanList(Context context, List<SectionBean> sections) {
        // null is kept as an empty list, which serialises to [] rather than the "" that clear
        // writes.
        tabs = sections == null ? new ArrayList<SectionBean>() : sections;
        PreferenceStore.put(context, KEY_TAB_INFO, JsonUtils.toJson(tabs));
    }

    public static void clearTabInfoBeanList(Context context) {
        tabs = new ArrayList<>();
        currentTab = null;
        // Writing "" makes the next getTabInfoBeanList return null.
        PreferenceStore.put(context, KEY_TAB_INFO, "");
    }

    public static SectionBean getCurrentTabPos() {
        return currentTab;
    }

    public static void setCurrentTabPos(SectionBean section) {
        currentTab = section;
    }

    public static SectionBean findBySectionId(String sectionId) {
        for (SectionBean s : tabs) {
            // TextUtils.equals accepts null on either side, so a null id matches a section whose
            // id is null.
            if (TextUtils.equals(sectionId, s.getId())) {
                return s;
            }
        }
        return null;
    }

    public static SectionBean getSectionBeanBySectionId(String sectionId) {
        return findBySectionId(sectionId);
    }

    // ---------------- 群扩展 ----------------

    public static IMGroupExtraBean getIMGroupExtra(String teamId) {
        return GroupExtraUtil.getIMGroupExtra(teamId);
    }

    public static IMGroupExtraBean getIMExtra(String teamId) {
        return GroupExtraUtil.getIMGroupExtra(teamId);
    }

    public static int getSectionId(String teamId) {
        return GroupExtraUtil.getSectionId(teamId);
    }

    public static String getConversationId(String teamId) {
        return GroupExtraUtil.getConversationId(teamId);
    }

    public static boolean isPatientTeam(String teamId) {
        return GroupExtraUtil.isPatientTeam(teamId);
    }

    public static IMGroupExtraBean.DataBean.ConversationBean getConversation(String teamId) {
        IMGroupExtraBean extra = GroupExtraUtil.getIMGroupExtra(teamId);
        // Null when the team has no extension or no data.
        return extra == null || extra.getData() == null ? null : extra.getData().getConversation();
    }

    /**
     * 按条数计费的会话：剩余条数与消息模式
     */
    public static Pair<Integer, String> getLeftMsgCountHl(String teamId) {
        IMGroupExtraBean.DataBean.ConversationBean c = getConversation(teamId);
        // With no conversation, reports 0 remaining and a null mode.
        return c == null ? new Pair<>(0, (String) null) : new Pair<>(c.getLeft_message_num(), c.getMessage_mode());
    }

    /**
     * 按时间计费的会话：结束时间已过即关闭
     */
    public static boolean isConversationClosed(String teamId) {
        IMGroupExtraBean.DataBean.ConversationBean c = getConversation(teamId);
        if (c == null || TextUtils.isEmpty(c.getFinish_time())) {
            return false;
        }
        try {
            // finish_time is read as yyyy-MM-dd HH:mm:ss in the device's default time zone, so a
            // finish one second ago counts as closed; absent or unparseable times count as open.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(c.getFinish_time()).getTime() <= System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * IM 账号的角色（system / patient / child_patient / 医护），取自用户资料扩展的 role
     */
    public static String getIMUserRole(String account) {
        // Role comes from the extension JSON of the user info UserService returns; no info, an
        // empty or unparseable extension, or no role key all give null.
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info == null || TextUtils.isEmpty(info.getExtension())) {
            return null;
        }
        try {
            JSONObject ext = JSON.parseObject(info.getExtension());
            return ext == null ? null : ext.getString("role");
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------- 消息 ----------------

    /**
     * 给发出的消息附上当前板块 id（远程扩展 section_id）
     */
    public static IMMessage addExData(IMMessage message) {
        // The remote extension is copied into a new map so the original is not changed; an
        // existing section_id is kept when no section is selected.
        Map<String, Object> ext = message.getRemoteExtension() == null ? new HashMap<String, Object>() : new HashMap<>(message.getRemoteExtension());
        if (currentTab != null) {
            ext.put(KEY_SECTION_ID, currentTab.getId());
        }
        // The extension is always set, even as an empty map.
        message.setRemoteExtension(ext);
        return message;
    }

    /**
     * 华为桌面角标
     */
    public static void setHWBadgeNum(Context context, int num) {
        try {
            // The launcher activity's class name tells the badge provider which icon to change.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null || launch.getComponent() == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launch.getComponent().getClassName());
            extra.putInt("badgenumber", num);
            // Calls the change_badge method of the badge provider at that URI; where no such
            // provider exists the exception is swallowed and nothing happens.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            // 非华为桌面
        }
    }
}
