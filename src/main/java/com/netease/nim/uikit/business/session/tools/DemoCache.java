/*
 * Keeps process-wide static state about the logged-in IM account and the open session; setSession
 * must run when a session opens, since getPatientUserName reads the stored id and type.
 */
package com.netease.nim.uikit.business.session.tools;

import android.text.TextUtils;

import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.netease.nim.avchatkit.utils.GroupExtraUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 当前 IM 账号与当前打开的会话
 */
public class DemoCache {

    /**
     * 名片动作打开通讯录时置为 true：选中的医生作为名片发到当前会话
     */
    public static boolean isShareDoctor = false;

    private static String sessionId;
    private static SessionTypeEnum sessionTypeEnum;

    public static String getAccount() {
        return NimUIKit.getAccount();
    }

    public static void setSession(String id, SessionTypeEnum type) {
        sessionId = id;
        sessionTypeEnum = type;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    /**
     * 当前会话中的患者账号：单聊即对方，群聊取群扩展中的患者用户名
     */
    public static String getPatientUserName() {
        // In a P2P session the other party is the patient, so the session id is the answer.
        if (sessionTypeEnum == SessionTypeEnum.P2P) {
            return sessionId;
        }
        // For a team the group extension is looked up; data's patient_username wins, the
        // conversation's is the fallback, and null comes back when no extension or data exists.
        IMGroupExtraBean extra = GroupExtraUtil.getIMGroupExtra(sessionId);
        if (extra == null || extra.getData() == null) {
            return null;
        }
        String name = extra.getData().getPatient_username();
        if (TextUtils.isEmpty(name) && extra.getData().getConversation() != null) {
            name = extra.getData().getConversation().getPatient_username();
        }
        return name;
    }
}
